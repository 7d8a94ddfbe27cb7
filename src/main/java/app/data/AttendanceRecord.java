package app.data;

/**
 * One row of tblattendance: a roster roll number, the name/id shown and the check flag ("1" = absent).
 * Column order as in GlazeDbHelper; screens read some values under a second getter name.
 */
public class AttendanceRecord {

    private String rosterRollno;
    private String rosterNameId;
    private String ischeck;

    public AttendanceRecord() {
    }

    public AttendanceRecord(String rosterRollno, String rosterNameId, String ischeck) {
        this.rosterRollno = rosterRollno;
        this.rosterNameId = rosterNameId;
        this.ischeck = ischeck;
    }

    public String getRosterRollno() {
        return rosterRollno;
    }

    public void setRosterRollno(String rosterRollno) {
        this.rosterRollno = rosterRollno;
    }

    public String getRosterNameId() {
        return rosterNameId;
    }

    public void setRosterNameId(String rosterNameId) {
        this.rosterNameId = rosterNameId;
    }

    public String getIscheck() {
        return ischeck;
    }

    public void setIscheck(String ischeck) {
        this.ischeck = ischeck;
    }

    public String getRollNo() {
        return rosterRollno;
    }

    public String getName() {
        return rosterNameId;
    }

    public String getIsCheck() {
        return ischeck;
    }
}
