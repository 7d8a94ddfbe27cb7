package app.data;

/**
 * One row of tblmincentive: an incentive amount by month.
 * Column order as in GlazeDbHelper; screens read some values under a second getter name.
 */
public class MinIncentiveRecord {

    private String sno;
    private String monthYear;
    private String amount;

    public MinIncentiveRecord() {
    }

    public MinIncentiveRecord(String sno, String monthYear, String amount) {
        this.sno = sno;
        this.monthYear = monthYear;
        this.amount = amount;
    }

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getMonthYear() {
        return monthYear;
    }

    public void setMonthYear(String monthYear) {
        this.monthYear = monthYear;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getIncentive() {
        return amount;
    }
}
