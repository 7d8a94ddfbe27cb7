package app.data;

import android.content.Context;

/**
 * The app's local database (GlazeDbHelper) under the name Attendance_ListAttende uses for the
 * roster attendance rows (tblattendance), with the two calls it makes under other names.
 */
public class AttendanceDbHelper extends GlazeDbHelper {

    public AttendanceDbHelper(Context context) {
        super(context);
    }

    public void addAttendance(AttendanceRecord ar) {
        insertAttendance(ar);
    }

    public void clearAttendances() {
        clearAttendance();
    }
}
