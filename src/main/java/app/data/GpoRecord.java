/*
 * Holds one purchase-order cart line as nine plain strings, filled either by the nine-argument
 * constructor in column order or by the empty constructor followed by setters. Nothing is parsed
 * or checked here, so prices, stock, discount and the entered quantity stay as text and any
 * arithmetic is up to the reader of the record.
 */
package app.data;

/**
 * One row of tblgpo: a product in the purchase-order cart with the quantity entered.
 * Column order as in GlazeDbHelper; screens read some values under a second getter name.
 */
public class GpoRecord {

    private String id;
    private String code;
    private String name;
    private String dp;
    private String ip;
    private String mrp;
    private String stock;
    private String discount;
    private String enterqty;

    public GpoRecord() {
    }

    /**
     * Values are assigned purely by position, and all nine are Strings, so passing them in the
     * wrong order still compiles and quietly fills the wrong fields.
     */
    public GpoRecord(String id, String code, String name, String dp, String ip, String mrp, String stock, String discount, String enterqty) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.dp = dp;
        this.ip = ip;
        this.mrp = mrp;
        this.stock = stock;
        this.discount = discount;
        this.enterqty = enterqty;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDp() {
        return dp;
    }

    public void setDp(String dp) {
        this.dp = dp;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getEnterqty() {
        return enterqty;
    }

    public void setEnterqty(String enterqty) {
        this.enterqty = enterqty;
    }

    /**
     * Reads the same field as getEnterqty, so a value set through setEnterqty is seen under either
     * name.
     */
    public String getEnterQty() {
        return enterqty;
    }
}
