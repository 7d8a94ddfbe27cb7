package com.mitanor.mlm_reports.bonus_statement_report;

/**
 * One bonus statement row as BonusStatementRepository builds it: four labelled texts (consumed,
 * earning, balance, month), the status ("0" data row, "1" error row) and the heading, which holds
 * the server's error message on an error row.
 */
public class BonusStatementItem {
    private String name;
    private String date;
    private String amount;
    private String count;
    private String status;
    private String heading;

    public BonusStatementItem(String name, String date, String amount, String count, String status, String heading) {
        this.name = name;
        this.date = date;
        this.amount = amount;
        this.count = count;
        this.status = status;
        this.heading = heading;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }

    public String getCount() {
        return count;
    }

    public String getStatus() {
        return status;
    }

    public String getHeading() {
        return heading;
    }
}
