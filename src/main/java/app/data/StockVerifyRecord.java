package app.data;

/**
 * One row of tblstockverify: a product to verify, with its system stock, item type and
 * whether a count was entered (sventer, "no"/"yes").
 * Column order as in GlazeDbHelper; screens read some values under a second getter name.
 */
public class StockVerifyRecord {

    private String pname;
    private String pcode;
    private String stock;
    private String itype;
    private String sventer;

    public StockVerifyRecord() {
    }

    public StockVerifyRecord(String pname, String pcode, String stock, String itype, String sventer) {
        this.pname = pname;
        this.pcode = pcode;
        this.stock = stock;
        this.itype = itype;
        this.sventer = sventer;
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

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getItype() {
        return itype;
    }

    public void setItype(String itype) {
        this.itype = itype;
    }

    public String getSventer() {
        return sventer;
    }

    public void setSventer(String sventer) {
        this.sventer = sventer;
    }

    public String getProductName() {
        return pname;
    }

    public String getName() {
        return pname;
    }

    public String getProductCode() {
        return pcode;
    }

    public String getCode() {
        return pcode;
    }

    public String getItemType() {
        return itype;
    }

    public String getMsg() {
        return sventer;
    }

    public String getMessage() {
        return sventer;
    }
}
