package app.database;

import app.data.StockVerifyRecord;

/**
 * A stock verification row (tblstockverify) under the name rc_syndicate's StockVerification2 uses:
 * product name, code, system stock text, item type and the entered flag (read as getMsg()).
 */
public class StockVerify extends StockVerifyRecord {

    public StockVerify(String pname, String pcode, String stock, String itype, String sventer) {
        super(pname, pcode, stock, itype, sventer);
    }
}
