package app.data;

/**
 * One row of tblpromotion: a rank the distributor qualified for, with its date, IP and star flag.
 * Column order as in GlazeDbHelper; screens read some values under a second getter name.
 */
public class PromotionRecord {

    private String rank;
    private String qualifyDate;
    private String qualifiedIP;
    private String isstar;

    public PromotionRecord() {
    }

    public PromotionRecord(String rank, String qualifyDate, String qualifiedIP, String isstar) {
        this.rank = rank;
        this.qualifyDate = qualifyDate;
        this.qualifiedIP = qualifiedIP;
        this.isstar = isstar;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getQualifyDate() {
        return qualifyDate;
    }

    public void setQualifyDate(String qualifyDate) {
        this.qualifyDate = qualifyDate;
    }

    public String getQualifiedIP() {
        return qualifiedIP;
    }

    public void setQualifiedIP(String qualifiedIP) {
        this.qualifiedIP = qualifiedIP;
    }

    public String getIsstar() {
        return isstar;
    }

    public void setIsstar(String isstar) {
        this.isstar = isstar;
    }

    public String getQualifiedIp() {
        return qualifiedIP;
    }

    public String getIsStar() {
        return isstar;
    }
}
