/*
 * Keeps a separate SQLite file and table, franchisee_list_gg, with the same two-column layout as
 * FranchiseeDbHelper, offering only getAll and clearAll here. getAll reads column 0 (fran_code)
 * into name and column 1 (fran_name) into code.
 */
package com.mitanor.franchisee;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class FranchiseeGgDbHelper extends SQLiteOpenHelper {
    public FranchiseeGgDbHelper(Context context) {
        // Version 2; bumping it makes onUpgrade drop and recreate the table, discarding its rows.
        super(context, "FranchiseeDB_GG.db", null, 2);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table franchisee_list_gg(fran_code text primary key , fran_name text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS franchisee_list_gg");
        onCreate(db);
    }
    public void clearAll()
    {
        SQLiteDatabase db=this.getWritableDatabase();
        db.delete("franchisee_list_gg", null, null);
        db.close();
        db.close();
    }
    public List<Franchisee> getAll() {
        List<Franchisee> lstFran=new ArrayList<Franchisee>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM " + "franchisee_list_gg", null);
        // moveToFirst returns false on an empty table, so the do-while never runs and an empty
        // list is returned.
        if (cursor.moveToFirst()) {
            do {
                Franchisee fran = new Franchisee();
                fran.setName(cursor.getString(0));
                fran.setCode(cursor.getString(1));
                lstFran.add(fran);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return lstFran;
    }
}
