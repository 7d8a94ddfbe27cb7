package app.data;

/**
 * One row of tblselkra: a KRA with its work type and weightage, and whether it is checked ("1").
 * Column order as in GlazeDbHelper; screens read some values under a second getter name.
 */
public class SelKraRecord {

    private String kraId;
    private String kraName;
    private String kraWorktype;
    private String kraWeightage;
    private String ischeck;

    public SelKraRecord() {
    }

    public SelKraRecord(String kraId, String kraName, String kraWorktype, String kraWeightage, String ischeck) {
        this.kraId = kraId;
        this.kraName = kraName;
        this.kraWorktype = kraWorktype;
        this.kraWeightage = kraWeightage;
        this.ischeck = ischeck;
    }

    public String getKraId() {
        return kraId;
    }

    public void setKraId(String kraId) {
        this.kraId = kraId;
    }

    public String getKraName() {
        return kraName;
    }

    public void setKraName(String kraName) {
        this.kraName = kraName;
    }

    public String getKraWorktype() {
        return kraWorktype;
    }

    public void setKraWorktype(String kraWorktype) {
        this.kraWorktype = kraWorktype;
    }

    public String getKraWeightage() {
        return kraWeightage;
    }

    public void setKraWeightage(String kraWeightage) {
        this.kraWeightage = kraWeightage;
    }

    public String getIscheck() {
        return ischeck;
    }

    public void setIscheck(String ischeck) {
        this.ischeck = ischeck;
    }

    public String getWorkType() {
        return kraWorktype;
    }

    public String getWeightage() {
        return kraWeightage;
    }

    public String getIsCheck() {
        return ischeck;
    }
}
