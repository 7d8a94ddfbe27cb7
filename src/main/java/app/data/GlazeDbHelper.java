/*
 * Stores the app's local data in one SQLite file, as fifteen tables whose columns are all TEXT
 * apart from the integer _ID keys of tblnotice and tblmsg. The Android open helper creates the
 * tables the first time the file is opened. When the file's stored version is lower than the
 * version constant, it drops every table and recreates it, so no local rows survive that change.
 * Each insert, clear and update method opens the writable database, runs one statement and closes
 * the connection again. Each list and count method runs a full-table query, reads the rows through
 * a cursor and closes the cursor but leaves the database open; records cross the boundary as plain
 * objects whose getters and setters match the columns one for one.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper opens the database lazily on the first getReadableDatabase or
 * getWritableDatabase call and caches that connection until close is called, so every method below
 * that follows another method's close simply reopens it.
 */
public class GlazeDbHelper extends SQLiteOpenHelper {
 
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 48;

    // Database Name
    private static final String DATABASE_NAME = "glazedb.db";

 
    /**
     * Building the helper does not touch the file; the name and version are only handed up, and
     * the file is created or upgraded when a method first asks for a database.
     */
    public GlazeDbHelper(Context context) {
        // Passing null selects the default cursor factory, so queries return ordinary SQLite
        // cursors.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
 
    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs when the file has no schema yet, and again from onUpgrade after every table is
        // dropped; the helper wraps it in a transaction. Column order in each CREATE matters
        // because the list methods read cursor columns by position: here rank, QualifyDate,
        // QualifiedIP and isstar become indexes 0 to 3 in getPromotionList.
        String CREATE_PROMOTION_TABLE = "CREATE TABLE tblpromotion(rank TEXT,QualifyDate TEXT,QualifiedIP TEXT,isstar TEXT)";
        db.execSQL(CREATE_PROMOTION_TABLE);   
        
        // Every field, including SNO and Amount, is TEXT, so serial numbers and amounts come back
        // as strings and any arithmetic needs parsing by the caller.
        String CREATE_MINCENTIVE_TABLE = "CREATE TABLE tblmincentive(SNO TEXT,MonthYear TEXT,Amount TEXT)";
        db.execSQL(CREATE_MINCENTIVE_TABLE);
        
        String CREATE_PROVISIONAL_TABLE = "CREATE TABLE tblprovisional(Rank TEXT,MonthYear TEXT,Amount TEXT)";
        db.execSQL(CREATE_PROVISIONAL_TABLE);

        // getGroupList reads these four columns by position 0 to 3, so inserting a new column
        // anywhere but the end would shift the values it assigns to each setter.
        String CREATE_GROUP_TABLE = "CREATE TABLE tblgroup(Monthyear TEXT,IPTurnover TEXT,RefundIP TEXT,ActualIP TEXT)";
        db.execSQL(CREATE_GROUP_TABLE);
 
        String CREATE_PRODUCT_TABLE = "CREATE TABLE tblproduct(name TEXT,code TEXT,dp TEXT,ip TEXT,sku TEXT,id TEXT)";
        db.execSQL(CREATE_PRODUCT_TABLE);
       
        // An INTEGER PRIMARY KEY AUTOINCREMENT column is filled by SQLite on insert and never
        // reuses the id of a deleted row.
        String CREATE_NOTICE_TABLE = "CREATE TABLE tblnotice( _ID Integer PRIMARY KEY AUTOINCREMENT,ndatetime TEXT,notice TEXT)";
        db.execSQL(CREATE_NOTICE_TABLE);
        
        // Column 0 is _ID, which is why getMessageList begins at index 1 for msg and ends at 6 for
        // sender; msgdt is the column that list is sorted on, and msgstatus decides what
        // clearReadMessages deletes.
        String CREATE_MSG_TABLE = "CREATE TABLE tblmsg( _ID Integer PRIMARY KEY AUTOINCREMENT,msg TEXT,msgdt DATETIME,msgtype TEXT,msgtypeto TEXT,msgstatus TEXT,sender TEXT)";
        db.execSQL(CREATE_MSG_TABLE); 
        
        String CREATE_FRANCHISE_TABLE = "CREATE TABLE tblfranchise(FCode TEXT,FName TEXT)";
        db.execSQL(CREATE_FRANCHISE_TABLE);
        
        String CREATE_GPO_TABLE = "CREATE TABLE tblgpo(id TEXT,code TEXT,name TEXT,dp TEXT,ip TEXT,mrp TEXT,stock TEXT,discount TEXT,enterqty TEXT)";
        // id is TEXT here, while updateGpoEnterqty matches it against an int; enterqty is the one
        // column that method rewrites.
        db.execSQL(CREATE_GPO_TABLE);
        
        // sventer is the column markStockVerifyEnter sets to 'yes', and it keys rows by pname
        // rather than pcode.
        String CREATE_STOCKVERIFY_TABLE = "CREATE TABLE tblstockverify(pname TEXT,pcode TEXT,stock TEXT,itype TEXT,sventer TEXT)";
        db.execSQL(CREATE_STOCKVERIFY_TABLE);
        
        // Twelve columns read back by position 0 to 11 in getProdemandRetailList; penter is the
        // column markProdemandPenter sets to 'yes' for a given pcode.
        String CREATE_PRODEMANDRETAIL_TABLE = "CREATE TABLE tblprodemandretail(pcat TEXT,pname TEXT,pcode TEXT,astock TEXT,proposed TEXT,vcqty TEXT,vcremark TEXT,m1 TEXT,m2 TEXT,m3 TEXT,samemonth TEXT,penter TEXT)";
        db.execSQL(CREATE_PRODEMANDRETAIL_TABLE);
        
        String CREATE_GIGCHART_TABLE = "CREATE TABLE tblgigchart(refno TEXT,name TEXT,spid TEXT,spname TEXT,mobile TEXT,gigname TEXT,occupation TEXT,dob TEXT,qualification TEXT,sprelation TEXT)";
        db.execSQL(CREATE_GIGCHART_TABLE);
        
        String CREATE_FEEDBACK_TABLE= "CREATE TABLE tblfeedback(qid TEXT,q TEXT,rank TEXT)";
        db.execSQL(CREATE_FEEDBACK_TABLE);
        
        // roster_rollno is the lookup key for updateAttendanceCheck and getAttendanceStatus, but
        // nothing makes it unique, so several rows may share one roll number.
        String CREATE_ATTENDANCE_TABLE= "CREATE TABLE tblattendance(roster_rollno TEXT,roster_name_id TEXT,ischeck TEXT)";
        db.execSQL(CREATE_ATTENDANCE_TABLE);
        
        // kra_worktype comes before kra_weightage in this table; insertSelKra puts values by name
        // so its order does not matter, but getSelKraList reads worktype at index 2 and weightage
        // at index 3.
        String CREATE_SELKRA_TABLE= "CREATE TABLE tblselkra(kra_id TEXT,kra_name TEXT,kra_worktype TEXT,kra_weightage TEXT,ischeck TEXT)";
        db.execSQL(CREATE_SELKRA_TABLE);
        
       
    }
 
    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS tblpromotion");
        // Called only when the stored version is lower than DATABASE_VERSION. Every table is
        // dropped whatever oldVersion was, so all saved rows are lost and must be loaded again. IF
        // EXISTS lets the drops succeed even for a table an older schema never had, and the list
        // here has to stay in step with onCreate, or a recreate would fail on a table that already
        // exists.
        db.execSQL("DROP TABLE IF EXISTS tblmincentive");
        db.execSQL("DROP TABLE IF EXISTS tblprovisional");
        db.execSQL("DROP TABLE IF EXISTS tblgroup");
        db.execSQL("DROP TABLE IF EXISTS tblproduct");
        db.execSQL("DROP TABLE IF EXISTS tblnotice");
        db.execSQL("DROP TABLE IF EXISTS tblmsg");
        db.execSQL("DROP TABLE IF EXISTS tblfranchise");
        db.execSQL("DROP TABLE IF EXISTS tblgpo");
        db.execSQL("DROP TABLE IF EXISTS tblstockverify");
        db.execSQL("DROP TABLE IF EXISTS tblprodemandretail");
        db.execSQL("DROP TABLE IF EXISTS tblgigchart");
        db.execSQL("DROP TABLE IF EXISTS tblfeedback");
        db.execSQL("DROP TABLE IF EXISTS tblattendance");
        db.execSQL("DROP TABLE IF EXISTS tblselkra");
        // Create tables again
        onCreate(db);
    }
 

    // Adding new promotion
    public void insertPromotion(PromotionRecord pr) {
        // getWritableDatabase creates or upgrades the file first if that is still pending, and
        // returns the cached connection when one is already open.
        SQLiteDatabase db = this.getWritableDatabase();
 
        // ContentValues maps column names to values, so the put order need not follow the table's
        // column order; a null getter result is stored as SQL NULL.
        ContentValues values = new ContentValues();
        values.put("rank", pr.getRank());
        values.put("QualifyDate", pr.getQualifyDate());
        values.put("QualifiedIP", pr.getQualifiedIP());
        values.put("isstar", pr.getIsstar());
 
        // Inserting Row
        db.insert("tblpromotion", null, values);
        // insert returns the new row id, or -1 on error, and this method passes neither on.
        // Closing here means the next call from any method reopens the connection.
        db.close(); // Closing database connection
    }
    
    // Adding new attendance
    public void insertAttendance(AttendanceRecord ar) {
        // Nothing checks for an existing row with the same roster_rollno, so two calls for one
        // roll number leave two rows, and getAttendanceStatus then reports whichever of them the
        // cursor returns last.
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put("roster_rollno", ar.getRosterRollno());
        values.put("roster_name_id", ar.getRosterNameId());
        values.put("ischeck", ar.getIscheck());
 
        // Inserting Row
        db.insert("tblattendance", null, values);
        db.close(); // Closing database connection
    }
    
    // Adding new feedback
    public void insertFeedback(FeedbackRecord fr) {
        // A qid that is already stored gets a second row; updateFeedbackRank would then change the
        // rank on every row with that qid.
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put("qid", fr.getQid());
        values.put("q", fr.getQuestion());
        values.put("rank", fr.getRank());
 
        // Inserting Row
        db.insert("tblfeedback", null, values);
        db.close(); // Closing database connection
    }
    
    // Adding new SelKra
    public void insertSelKra(SelKraRecord skr) {
        // kra_weightage is put before kra_worktype, the reverse of the table order, which makes no
        // difference because values are matched to columns by name.
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put("kra_id", skr.getKraId());
        values.put("kra_name", skr.getKraName());
        values.put("kra_weightage", skr.getKraWeightage());
        values.put("kra_worktype", skr.getKraWorktype());
        values.put("ischeck", skr.getIscheck());
 
        // Inserting Row
        db.insert("tblselkra", null, values);
        db.close(); // Closing database connection
    }
    
 // Adding new gpo
    public void insertGpo(GpoRecord gr) {
        // enterqty is stored as given and later replaced for the same id by updateGpoEnterqty; all
        // nine columns are filled, so no column is left NULL unless a getter returns null.
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put("id", gr.getId());
        values.put("code", gr.getCode());
        values.put("name", gr.getName());
        values.put("dp", gr.getDp());
        values.put("ip", gr.getIp());
        values.put("mrp", gr.getMrp());
        values.put("stock", gr.getStock());
        values.put("discount", gr.getDiscount());
        values.put("enterqty", gr.getEnterqty());
        
 
        // Inserting Row
        db.insert("tblgpo", null, values);
        db.close(); // Closing database connection
    }
    
    // Adding new stockverify
    public void insertStockVerify(StockVerifyRecord svr) {
        // Rows are added without any duplicate check on pname, so markStockVerifyEnter may later
        // mark several rows for one name.
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put("pname", svr.getPname());
        values.put("pcode", svr.getPcode());
        values.put("stock", svr.getStock());
        values.put("itype", svr.getItype());
        values.put("sventer", svr.getSventer());
        
 
        // Inserting Row
        db.insert("tblstockverify", null, values);
        db.close(); // Closing database connection
    }
    
 // Adding new prodemandretail
    public void insertProdemandRetail(ProdemandRetailRecord prodemandRetailRecord) {
        // One value per column, twelve in all, so each stored row has every column set or
        // explicitly NULL.
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put("pcat", prodemandRetailRecord.getPcat());
        values.put("pname", prodemandRetailRecord.getPname());
        values.put("pcode", prodemandRetailRecord.getPcode());
        values.put("astock", prodemandRetailRecord.getAstock());
        values.put("proposed", prodemandRetailRecord.getProposed());
        values.put("vcqty", prodemandRetailRecord.getVcqty());
        values.put("vcremark", prodemandRetailRecord.getVcremark());
        values.put("m1", prodemandRetailRecord.getM1());
        values.put("m2", prodemandRetailRecord.getM2());
        values.put("m3", prodemandRetailRecord.getM3());
        values.put("samemonth", prodemandRetailRecord.getSamemonth());
        values.put("penter", prodemandRetailRecord.getPenter());
        
 
        // Inserting Row
        db.insert("tblprodemandretail", null, values);
        db.close(); // Closing database connection
    }
 
    // Adding new incentive
    public void insertMinIncentive(MinIncentiveRecord minIncentiveRecord) {
        // SNO is taken from the record rather than generated, so the table itself does not prevent
        // two rows with the same serial number.
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put("SNO", minIncentiveRecord.getSno()); 
        values.put("MonthYear", minIncentiveRecord.getMonthYear());  
        values.put("Amount", minIncentiveRecord.getAmount());  
 
        // Inserting Row
        db.insert("tblmincentive", null, values);
        db.close(); // Closing database connection
    }
    
    // Adding new group
    public void insertGroup(GroupRecord groupRecord) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put("Monthyear", groupRecord.getMonthyear()); 
        values.put("IPTurnover", groupRecord.getIpTurnover());  
        values.put("RefundIP", groupRecord.getRefundIp()); 
        values.put("ActualIP", groupRecord.getActualIp());
 
        // Inserting Row
        db.insert("tblgroup", null, values);
        db.close(); // Closing database connection
    }
    
   
    
    // Adding new message
    public void insertMessage(MessageRecord messageRecord) {
        // _ID is not put, so SQLite assigns the next key; msgstatus set here decides whether
        // clearReadMessages later keeps the row, since only 'n' is kept.
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put("msg", messageRecord.getMsg()); 
        values.put("msgdt", messageRecord.getMsgdt());  
        values.put("msgtype", messageRecord.getMsgtype()); 
        values.put("msgtypeto", messageRecord.getMsgtypeto()); 
        values.put("msgstatus", messageRecord.getMsgstatus());  
        values.put("sender", messageRecord.getSender());
        
 
        // Inserting Row
        db.insert("tblmsg", null, values);
        db.close(); // Closing database connection
    }
    
    /**
     * Builds one PromotionRecord per row, mapping indexes 0 to 3 to rank, QualifyDate, QualifiedIP
     * and isstar. With no ORDER BY, the list follows whatever order SQLite returns. An empty table
     * yields an empty list, never null.
     */
    public List<PromotionRecord> getPromotionList() {
        List<PromotionRecord> pList = new ArrayList<PromotionRecord>();
      
        String selectQuery = "SELECT  * FROM tblpromotion";
     
       
        // The writable database is used for a read, which also reopens the connection if an
        // earlier write closed it; it stays open after this method returns.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // Only reached when moveToFirst found a row, so the first getString reads a real row;
            // the loop ends when moveToNext runs past the last one.
            do {
                PromotionRecord pr= new PromotionRecord();
                pr.setRank(cursor.getString(0));
                pr.setQualifyDate(cursor.getString(1));
                pr.setQualifiedIP(cursor.getString(2));
                pr.setIsstar(cursor.getString(3));
                pList.add(pr);
            } while (cursor.moveToNext());
        }
        // Closing the cursor frees its memory window; the database itself is not closed here.
        cursor.close();
     
        return pList;
    }
    
    /**
     * Maps indexes 0 to 2 to roster_rollno, roster_name_id and ischeck; an empty table gives an
     * empty list.
     */
    public List<AttendanceRecord> getAttendanceList() {
        List<AttendanceRecord> pList = new ArrayList<AttendanceRecord>();
      
        String selectQuery = "Select * from tblattendance";
     
       
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	AttendanceRecord  ar= new AttendanceRecord ();
                ar.setRosterRollno(cursor.getString(0));
                ar.setRosterNameId(cursor.getString(1));
                ar.setIscheck(cursor.getString(2));
               
                pList.add(ar);
            } while (cursor.moveToNext());
        }
        cursor.close();
     
        return pList;
    }
    
    
    
   
    
    
    
    /**
     * Maps qid, q and rank at indexes 0 to 2; the q column feeds setQuestion.
     */
    public List<FeedbackRecord> getFeedbackList() {
        List<FeedbackRecord> pList = new ArrayList<FeedbackRecord>();
      
        String selectQuery = "Select * from tblfeedback";
     
       
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	FeedbackRecord  fr= new FeedbackRecord ();
                fr.setQid(cursor.getString(0));
                fr.setQuestion(cursor.getString(1));
                fr.setRank(cursor.getString(2));
               
                pList.add(fr);
            } while (cursor.moveToNext());
        }
        cursor.close();
     
        return pList;
    }
    
    
    /**
     * Reads by position, so index 2 is kra_worktype and index 3 is kra_weightage, following the
     * CREATE order rather than the put order in insertSelKra.
     */
    public List<SelKraRecord> getSelKraList() {
        List<SelKraRecord> pList = new ArrayList<SelKraRecord>();
      
        String selectQuery = "Select * from tblselkra";
     
       
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	SelKraRecord  skr= new SelKraRecord ();
                skr.setKraId(cursor.getString(0));
                skr.setKraName(cursor.getString(1));
                skr.setKraWorktype(cursor.getString(2));
                skr.setKraWeightage(cursor.getString(3));
                skr.setIscheck(cursor.getString(4));
               
                pList.add(skr);
            } while (cursor.moveToNext());
        }
        cursor.close();
     
        return pList;
    }
    
    
    /**
     * Maps all nine columns, id through enterqty, at indexes 0 to 8; prices, stock and quantities
     * stay strings, so callers parse them before doing sums.
     */
    public List<GpoRecord> getGpoList() {
        List<GpoRecord> pList = new ArrayList<GpoRecord>();
      
        String selectQuery = "SELECT  * FROM tblgpo";
     
       
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	GpoRecord gpor= new GpoRecord();
                gpor.setId(cursor.getString(0));
                gpor.setCode(cursor.getString(1));
                gpor.setName(cursor.getString(2));
                gpor.setDp(cursor.getString(3));
                gpor.setIp(cursor.getString(4));
                gpor.setMrp(cursor.getString(5));
                gpor.setStock(cursor.getString(6));
                gpor.setDiscount(cursor.getString(7));
                gpor.setEnterqty(cursor.getString(8));
                pList.add(gpor);
            } while (cursor.moveToNext());
        }
        cursor.close();
     
        return pList;
    }
    
   
    /**
     * Twelve columns at indexes 0 to 11, pcat through penter, copied in table order into each
     * record.
     */
    public List<ProdemandRetailRecord> getProdemandRetailList() {
        List<ProdemandRetailRecord> pList = new ArrayList<ProdemandRetailRecord>();
      
        String selectQuery = "Select * from tblprodemandretail";
     
       
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	ProdemandRetailRecord  prdr= new ProdemandRetailRecord ();
                prdr.setPcat(cursor.getString(0));
                prdr.setPname(cursor.getString(1));
                prdr.setPcode(cursor.getString(2));
                prdr.setAstock(cursor.getString(3));
                prdr.setProposed(cursor.getString(4));
                prdr.setVcqty(cursor.getString(5));
                prdr.setVcremark(cursor.getString(6));
                prdr.setM1(cursor.getString(7));
                prdr.setM2(cursor.getString(8));
                prdr.setM3(cursor.getString(9));
                prdr.setSamemonth(cursor.getString(10));
                prdr.setPenter(cursor.getString(11));
                pList.add(prdr);
            } while (cursor.moveToNext());
        }
        cursor.close();
     
        return pList;
    }
    
    /**
     * Maps pname, pcode, stock, itype and sventer at indexes 0 to 4, so sventer reads 'yes' for
     * rows already marked by markStockVerifyEnter.
     */
    public List<StockVerifyRecord> getStockVerifyList() {
        List<StockVerifyRecord> pList = new ArrayList<StockVerifyRecord>();
      
        String selectQuery = "Select * from tblstockverify";
     
       
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	StockVerifyRecord  svr= new StockVerifyRecord ();
                svr.setPname(cursor.getString(0));
                svr.setPcode(cursor.getString(1));
                svr.setStock(cursor.getString(2));
                svr.setItype(cursor.getString(3));
                svr.setSventer(cursor.getString(4));
               
                pList.add(svr);
            } while (cursor.moveToNext());
        }
        cursor.close();
     
        return pList;
    }
    
    // Getting promotion Count
    public int countPromotions() {
        // Counts by loading every row and asking the cursor for its size, so the result is the
        // number of rows and 0 for an empty table; getReadableDatabase normally hands back the
        // same connection as getWritableDatabase.
        String countQuery = "SELECT  * FROM tblpromotion";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }
    
 // Getting group Count
    public int countGroups() {
        // Same full-row count, here over tblgroup; the number matches the size of the list
        // getGroupList would return.
        String countQuery = "SELECT  * FROM tblgroup";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }
    
    
    // Getting min incentive Count
    public int countMinIncentives() {
        String countQuery = "SELECT  * FROM tblmincentive";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }
    
    // Getting feedback Count
    public int countFeedbacks() {
        String countQuery = "SELECT  * FROM tblfeedback";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }
    
    // Getting attendance Count
    public int countAttendances() {
        String countQuery = "SELECT  * FROM tblattendance";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }
    
    // Getting selkra Count
    public int countSelKras() {
        String countQuery = "SELECT  * FROM tblselkra";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }
    // Getting message Count
    public int countMessages() {
        // Counts every message whatever its msgstatus, so rows with 'n' and rows awaiting
        // clearReadMessages are both included.
        String countQuery = "SELECT  * FROM tblmsg";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }
    
    // Getting prodemand retail Count
    public int countProdemandRetails() {
        String countQuery = "SELECT  * FROM tblprodemandretail";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }
    
    // Getting stock verify  Count
    public int countStockVerifies() {
        // Counts all stock-verify rows, marked or not; sventer plays no part in the number.
        String countQuery = "SELECT  * FROM tblstockverify";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }
    
    // Getting gpo Count
    public int countGpos() {
        String countQuery = "SELECT  * FROM tblgpo";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }
    
    
    //Clearing Promotion Table
    public void clearPromotions()
    {
    	// Deletes every row but keeps the table and its columns, unlike onUpgrade, which drops and
    	// recreates; on an empty table the statement simply removes nothing.
    	SQLiteDatabase db = this.getWritableDatabase();
    	db.execSQL("delete from tblpromotion");
    	db.close();
    }
    
    //Clearing attendance Table
    public void clearAttendance()
    {
    	SQLiteDatabase db = this.getWritableDatabase();
    	db.execSQL("delete from tblattendance");
    	db.close();
    }
    
    //Clearing gpo Table
    public void clearGpos()
    {
    	SQLiteDatabase db = this.getWritableDatabase();
    	db.execSQL("delete from tblgpo");
    	db.close();
    }
    
  //Clearing prodemand retail Table
    public void clearProdemandRetails()
    {
    	SQLiteDatabase db = this.getWritableDatabase();
    	db.execSQL("delete from tblprodemandretail");
    	db.close();
    }
    
    //Clearing stock verify Table
    public void clearStockVerifies()
    {
    	SQLiteDatabase db = this.getWritableDatabase();
    	db.execSQL("delete from tblstockverify");
    	db.close();
    }
    
  //Clearing feedback Table
    public void clearFeedbacks()
    {
    	SQLiteDatabase db = this.getWritableDatabase();
    	db.execSQL("delete from tblfeedback");
    	db.close();
    }
    
  //Clearing selkra Table
    public void clearSelKras()
    {
    	SQLiteDatabase db = this.getWritableDatabase();
    	db.execSQL("delete from tblselkra");
    	db.close();
    }
    
    //Clearing messages whose status is not 'n'
    public void clearReadMessages()
    {
    	SQLiteDatabase db = this.getWritableDatabase();
    	// Keeps only rows whose msgstatus is 'n'. A row with NULL msgstatus is also kept, because
    	// NULL != 'n' is NULL rather than true in SQL. With statuses 'n', 'r' and NULL, only the
    	// 'r' row is deleted.
    	db.execSQL("delete from tblmsg where msgstatus!='n'");
    	db.close();
    }
    
    /**
     * Maps SNO, MonthYear and Amount at indexes 0 to 2 into each MinIncentiveRecord.
     */
    public List<MinIncentiveRecord> getMinIncentiveList() {
        List<MinIncentiveRecord> pList = new ArrayList<MinIncentiveRecord>();
      
        String selectQuery = "SELECT  * FROM tblmincentive";
     
       
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	MinIncentiveRecord mir= new MinIncentiveRecord();
                mir.setSno(cursor.getString(0));
                mir.setMonthYear(cursor.getString(1));
                mir.setAmount(cursor.getString(2));
                
                pList.add(mir);
            } while (cursor.moveToNext());
        }
        cursor.close();
     
        return pList;
    }
    
    /**
     * Maps Monthyear, IPTurnover, RefundIP and ActualIP at indexes 0 to 3 into each GroupRecord.
     */
    public List<GroupRecord> getGroupList() {
        List<GroupRecord> pList = new ArrayList<GroupRecord>();
      
        String selectQuery = "SELECT  * FROM tblgroup";
     
       
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	GroupRecord gr= new GroupRecord();
            	gr.setMonthyear(cursor.getString(0));
            	gr.setIpTurnover(cursor.getString(1));
            	gr.setRefundIp(cursor.getString(2));
            	gr.setActualIp(cursor.getString(3));
                
                pList.add(gr);
            } while (cursor.moveToNext());
        }
        cursor.close();
     
        return pList;
    }
    
    /**
     * Rows arrive sorted by msgdt, largest first, compared as stored; text dates therefore come
     * newest first only when written in a fixed-width, year-first form.
     */
    public List<MessageRecord> getMessageList() {
        List<MessageRecord> pList = new ArrayList<MessageRecord>();
      
        String selectQuery = "SELECT  * FROM tblmsg order by msgdt desc";
     
       
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	MessageRecord msg= new MessageRecord();
                // Index 0, the _ID key, is not copied, so each returned record carries no row id;
                // the fields start at index 1.
                msg.setMsg(cursor.getString(1));
                msg.setMsgdt(cursor.getString(2));
                msg.setMsgtype(cursor.getString(3));
                msg.setMsgtypeto(cursor.getString(4));
                msg.setMsgstatus(cursor.getString(5));
                msg.setSender(cursor.getString(6));
                
                pList.add(msg);
            } while (cursor.moveToNext());
        }
        cursor.close();
     
        return pList;
    }
    // code to update the attendance check
    public void updateAttendanceCheck(String rollno,String ischeck) {
   
    	// Sets ischeck on every row with that roll number; when no row matches, the table is left
    	// as it was and no error is raised.
    	String updateQuery="Update tblattendance set ischeck=? where roster_rollno=?";
    	SQLiteDatabase db = this.getWritableDatabase();

    	// Bind values follow placeholder order, so ischeck fills the first ? and rollno the
    	// second.
    	db.execSQL(updateQuery, new Object[]{ischeck, rollno});
    	db.close();
    	
    	
    }
    
    // Getting attendance check of a roll number
    public String  getAttendanceStatus(String rollno) {
  
    	// Returns the ischeck value, index 2, of the matching row, or "" when no row matches; a
    	// NULL ischeck in the matched row comes back as null.
    	String selectQuery = "Select * from tblattendance where roster_rollno=?";
      
       
        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf on a null String gives the text "null", so a null rollno is matched as
        // that literal text.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(rollno)});
        String pstatus="";
        
        if (cursor.moveToFirst()) {
            do {
            	
                // Each pass overwrites the previous value, so when several rows share a roll
                // number, the last one the cursor returns wins.
                pstatus=cursor.getString(2);
               
            } while (cursor.moveToNext());
        }
     
        cursor.close();
        return pstatus;
    }
    
    /**
     * Sets rank on every row with that qid; the bind array puts rank before qid to match the
     * placeholder order.
     */
    public void updateFeedbackRank(String qid,String rank) {
    	String updateQuery="Update tblfeedback set rank=? where qid=?";
    	SQLiteDatabase db = this.getWritableDatabase();

    	db.execSQL(updateQuery, new Object[]{rank, qid});
    	db.close();
    	
    	
    }
    // Getting ischeck of a kra
    public String  getSelKraCheck(String kra_id) {
  
    	// Returns ischeck at index 4 of the matching row, or "" when kra_id is not found; as in
    	// getAttendanceStatus, the last matching row wins.
    	String selectQuery = "Select * from tblselkra where kra_id=?";
      
       
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(kra_id)});
        String strstatus="";
        
        if (cursor.moveToFirst()) {
            do {
            	
                strstatus=cursor.getString(4);
               
            } while (cursor.moveToNext());
        }
     
        cursor.close();
        return strstatus;
    }
    
    //update selkra check
    public void updateSelKraCheck(String kra_id,String ischeck) {
   

    	// Changes ischeck on every row whose kra_id matches, which getSelKraCheck then reads back.
    	String updateQuery="Update tblselkra set ischeck=? where kra_id=?";
    	SQLiteDatabase db = this.getWritableDatabase();

    	db.execSQL(updateQuery, new Object[]{ischeck, kra_id});
    	db.close();
    	
    	
    }
    //mark penter in prodemand retail
    public void markProdemandPenter(String pcode) {
    

    // The value 'yes' is written into the SQL itself, so only pcode is bound; every row with that
    // pcode is marked, and none if it is absent.
    String updateQuery="Update tblprodemandretail set penter='yes' where pcode=?";
	SQLiteDatabase db = this.getWritableDatabase();

	db.execSQL(updateQuery, new Object[]{pcode});
	db.close();
	
	
    }
    
    //mark sventer in stockverify
    public void markStockVerifyEnter(String pname) {
    

    // Matches on pname, so every row with that product name is marked, even when their pcode
    // values differ.
    String updateQuery="Update tblstockverify set sventer='yes' where pname=?";
	SQLiteDatabase db = this.getWritableDatabase();

	db.execSQL(updateQuery, new Object[]{pname});
	db.close();
	
	
    }
  //code to update the enterqty
    public void updateGpoEnterqty(int id,int enterqty) {
    
    	// For id 7 and enterqty 3 the statement reads Update tblgpo set enterqty='3' where id=7.
    	// The quotes store enterqty as text, and SQLite applies the id column's TEXT affinity to
    	// the literal 7, so it matches a stored '7' but not '07'.
    	String updateQuery="Update tblgpo set enterqty='"+enterqty+"' where id="+id;
    	SQLiteDatabase db = this.getWritableDatabase();

    	// execSQL with no bind arguments runs the string as it is; a statement that matches no row
    	// completes without error.
    	db.execSQL(updateQuery);
    	db.close();
    	
    	
   }
}
