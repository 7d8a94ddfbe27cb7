/*
 * Holds one help-article department: its id, name and article count. The same three fields are
 * filled either from a database cursor row or from a parsed Hashtable, and are read through plain
 * getters.
 */
package com.zoho.livechat.android.models;

import android.database.Cursor;

import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.Hashtable;

public class SalesIQArticleDepartments {
    private String deptId,deptName;
    private int count;

    /**
     * Columns are looked up by name, so the query must select DEPT_ID, COUNT and DEPT_NAME, and
     * the cursor must already sit on a row.
     */
    public SalesIQArticleDepartments(Cursor cursor){
        deptId = cursor.getString(cursor.getColumnIndex("DEPT_ID"));
        count = cursor.getInt(cursor.getColumnIndex("COUNT"));
        deptName = cursor.getString(cursor.getColumnIndex("DEPT_NAME"));
    }

    public SalesIQArticleDepartments(Hashtable info){
        deptId = LiveChatUtil.getString(info.get("department_id"));
        count = LiveChatUtil.getInteger(info.get("count"));
        deptName = LiveChatUtil.getString(info.get("department_name"));
    }

    public int getCount() {
        return count;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }
}
