/*
 * Stand-in for the chat SDK's chat store (not served by any registry), the provider behind ZohoLDContract's addresses
 * that JoinProActive and PXRSendChatMessage update: an SQLite database with a conversation table (CHATID, VISITORID,
 * VISITID, QUESTION, STATUS) and a message table (CHATID, MSGID, SENDER, DNAME, MESSAGE, MSGTYPE, TIME, STIME, STATUS,
 * ATTACHMENT); an address's last segment names the table. Registered under ZohoLDContract.AUTHORITY.
 */
package com.zoho.livechat.android.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class ZohoLDProvider extends ContentProvider {

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "livechat.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE conversation (CHATID TEXT PRIMARY KEY, VISITORID TEXT, VISITID TEXT, QUESTION TEXT, STATUS INTEGER)");
                db.execSQL("CREATE TABLE message (CHATID TEXT, MSGID TEXT, SENDER TEXT, DNAME TEXT, MESSAGE TEXT, MSGTYPE INTEGER,"
                        + " TIME INTEGER, STIME INTEGER, STATUS INTEGER, ATTACHMENT TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(uri.getLastPathSegment(), null, values);
        return id < 0 ? null : uri.buildUpon().appendPath(String.valueOf(id)).build();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(uri.getLastPathSegment(), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(uri.getLastPathSegment(), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
