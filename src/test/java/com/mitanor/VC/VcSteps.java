package com.mitanor.VC;

import android.app.AlertDialog;
import android.widget.AdapterView;
import android.widget.ListView;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** The taps the VC heads' job tests repeat: a row of a list, a button of the dialog on top, the text of an alert. */
public final class VcSteps {

    private VcSteps() {
    }

    /** Taps row of a list whose adapter has arrived. */
    public static void tap(AdapterView<?> list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
    }

    /** Waits for rows in list, at most 10 s. */
    public static int rows(ListView list) throws InterruptedException {
        com.mitanor.Jobs.waitFor(() -> list.getAdapter() != null);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** Presses a button (AlertDialog.BUTTON_POSITIVE, ...) of the latest alert dialog. */
    public static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The message of the latest alert dialog. */
    public static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /**
     * Adds a person to a list the way the sales-agri screens do: opens the panel with add, types id, looks it up and,
     * once the name is shown, confirms with done.
     */
    public static void addByLookup(android.app.Activity screen, int add, int idField, int lookUp, int name, int done, String id)
            throws InterruptedException {
        screen.findViewById(add).performClick();
        ((android.widget.TextView) screen.findViewById(idField)).setText(id);
        screen.findViewById(lookUp).performClick();
        android.widget.TextView shown = screen.findViewById(name);
        com.mitanor.Jobs.waitFor(() -> shown.getText().length() > 0);
        screen.findViewById(done).performClick();
    }

    /** Presses button of screen, which opens a date picker, and takes the date it offers. */
    public static void pickDate(android.app.Activity screen, int button) {
        screen.findViewById(button).performClick();
        ((android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Presses button of screen, which opens the gallery, and answers with picture, as the media store would. */
    public static void pickFromGallery(android.app.Activity screen, int button, java.io.File picture) {
        Gallery.path = picture.getPath();
        org.robolectric.Robolectric.setupContentProvider(Gallery.class, "gallery.test");
        screen.findViewById(button).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.parse("content://gallery.test/1")));
    }

    /** The gallery's answer to a picked image: its file under the DATA column. */
    static class Gallery extends android.content.ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{android.provider.MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return "image/jpeg";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
