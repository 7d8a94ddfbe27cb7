/*
 * Holds one retail-demand product line as twelve plain strings, filled by the twelve-argument
 * constructor in column order or by the empty constructor plus setters. Quantities, stock and the
 * month figures stay as text; nothing here converts or validates them. Ten of the fields can also
 * be read through a longer getter name, each returning the very same field, so a setter call is
 * visible under both names.
 */
package app.data;

/**
 * One row of tblprodemandretail: a product of the retail demand with its stock, the
 * forecast and VC quantities, the last three months and whether a demand was entered (penter).
 * Column order as in GlazeDbHelper; screens read some values under a second getter name.
 */
public class ProdemandRetailRecord {

    private String pcat;
    private String pname;
    private String pcode;
    private String astock;
    private String proposed;
    private String vcqty;
    private String vcremark;
    private String m1;
    private String m2;
    private String m3;
    private String samemonth;
    private String penter;

    public ProdemandRetailRecord() {
    }

    /**
     * All twelve parameters are Strings assigned by position, so an out-of-order argument compiles
     * and silently fills the wrong field; m1, m2 and m3 in particular must be passed in the order
     * the table stores them.
     */
    public ProdemandRetailRecord(String pcat, String pname, String pcode, String astock, String proposed, String vcqty, String vcremark, String m1, String m2, String m3, String samemonth, String penter) {
        this.pcat = pcat;
        this.pname = pname;
        this.pcode = pcode;
        this.astock = astock;
        this.proposed = proposed;
        this.vcqty = vcqty;
        this.vcremark = vcremark;
        this.m1 = m1;
        this.m2 = m2;
        this.m3 = m3;
        this.samemonth = samemonth;
        this.penter = penter;
    }

    public String getPcat() {
        return pcat;
    }

    public void setPcat(String pcat) {
        this.pcat = pcat;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public String getAstock() {
        return astock;
    }

    public void setAstock(String astock) {
        this.astock = astock;
    }

    /**
     * proposed has no second getter name, so code wanting it must call getProposed.
     */
    public String getProposed() {
        return proposed;
    }

    public void setProposed(String proposed) {
        this.proposed = proposed;
    }

    public String getVcqty() {
        return vcqty;
    }

    public void setVcqty(String vcqty) {
        this.vcqty = vcqty;
    }

    public String getVcremark() {
        return vcremark;
    }

    public void setVcremark(String vcremark) {
        this.vcremark = vcremark;
    }

    public String getM1() {
        return m1;
    }

    public void setM1(String m1) {
        this.m1 = m1;
    }

    public String getM2() {
        return m2;
    }

    public void setM2(String m2) {
        this.m2 = m2;
    }

    public String getM3() {
        return m3;
    }

    public void setM3(String m3) {
        this.m3 = m3;
    }

    public String getSamemonth() {
        return samemonth;
    }

    public void setSamemonth(String samemonth) {
        this.samemonth = samemonth;
    }

    /**
     * penter likewise has only this getter; no alias below returns it.
     */
    public String getPenter() {
        return penter;
    }

    public void setPenter(String penter) {
        this.penter = penter;
    }

    /**
     * Each getter from here down returns the same field as the matching short getter above, so the
     * two names never disagree.
     */
    public String getCategory() {
        return pcat;
    }

    public String getName() {
        return pname;
    }

    public String getCode() {
        return pcode;
    }

    public String getAvailableStock() {
        return astock;
    }

    public String getVcQty() {
        return vcqty;
    }

    public String getVcRemark() {
        return vcremark;
    }

    public String getMonth1() {
        return m1;
    }

    public String getMonth2() {
        return m2;
    }

    public String getMonth3() {
        return m3;
    }

    public String getSameMonth() {
        return samemonth;
    }
}
