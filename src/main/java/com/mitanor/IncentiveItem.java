package com.mitanor;

/**
 * One row of the old/new incentive choice: the display strings IncentiveOldNewActivity builds from
 * a response row (description, amount and IP come with their labels already added).
 */
public class IncentiveItem {

    private final String descId;
    private final String incentive;
    private final String totalIncentive;
    private final String type;
    private final String percentage;
    private final String ip;

    public IncentiveItem(String descId, String incentive, String totalIncentive, String type, String percentage, String ip) {
        this.descId = descId;
        this.incentive = incentive;
        this.totalIncentive = totalIncentive;
        this.type = type;
        this.percentage = percentage;
        this.ip = ip;
    }

    public String getDescId() {
        return descId;
    }

    public String getIncentive() {
        return incentive;
    }

    public String getTotalIncentive() {
        return totalIncentive;
    }

    public String getType() {
        return type;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getIp() {
        return ip;
    }
}
