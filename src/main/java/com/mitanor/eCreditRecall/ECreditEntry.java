package com.mitanor.eCreditRecall;

/**
 * One e-credit row of ECreditReportListActivity: reference number, credit, debit, description,
 * document link, created date and the checked_ flag ("1" offers the recall to the bank account too).
 */
public class ECreditEntry {
    private String refNo;
    private String credit;
    private String debit;
    private String description;
    private String link;
    private String createdDate;
    private String checked;

    public ECreditEntry(String refNo, String credit, String debit, String description, String link, String createdDate, String checked) {
        this.refNo = refNo;
        this.credit = credit;
        this.debit = debit;
        this.description = description;
        this.link = link;
        this.createdDate = createdDate;
        this.checked = checked;
    }

    public String getRefNo() {
        return refNo;
    }

    public String getCredit() {
        return credit;
    }

    public String getDebit() {
        return debit;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getChecked() {
        return checked;
    }
}
