package app.data;

/**
 * One row of tblgroup: a month of group billing (IP turnover, refunded IP, balance).
 * Column order as in GlazeDbHelper; screens read some values under a second getter name.
 */
public class GroupRecord {

    private String monthyear;
    private String ipTurnover;
    private String refundIp;
    private String actualIp;

    public GroupRecord() {
    }

    public GroupRecord(String monthyear, String ipTurnover, String refundIp, String actualIp) {
        this.monthyear = monthyear;
        this.ipTurnover = ipTurnover;
        this.refundIp = refundIp;
        this.actualIp = actualIp;
    }

    public String getMonthyear() {
        return monthyear;
    }

    public void setMonthyear(String monthyear) {
        this.monthyear = monthyear;
    }

    public String getIpTurnover() {
        return ipTurnover;
    }

    public void setIpTurnover(String ipTurnover) {
        this.ipTurnover = ipTurnover;
    }

    public String getRefundIp() {
        return refundIp;
    }

    public void setRefundIp(String refundIp) {
        this.refundIp = refundIp;
    }

    public String getActualIp() {
        return actualIp;
    }

    public void setActualIp(String actualIp) {
        this.actualIp = actualIp;
    }

    public String getMonthYear() {
        return monthyear;
    }
}
