/*
 * Exercises the Downloads screen from the drawer and from the login page. The first test lists two
 * documents, downloads the first into the public Downloads folder and checks that it is handed to
 * a PDF viewer, then switches to a language with no documents. The other two check the permission
 * alert when a storage request comes back with no answers, and that the chosen language survives
 * the screen being stopped and restarted.
 */
package com.mitanor.downloadSection;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.mitanor.Jobs;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.Screens;
import com.mitanor.singleDeviceLogin.LoginPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's Downloads lists the documents of a language; one is downloaded and opened. */
@RunWith(RobolectricTestRunner.class)
public class DownloadSectionTest {

    @Test
    public void documentsAreListedDownloadedAndOpened() throws Exception {
        // the public folders lie in the external storage, as on a device (the file provider's root)
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        Activity downloads = Screens.drawer(R.id.action_download);
        RecyclerView list = downloads.findViewById(R.id.rl_download_sec);
        // The title checks and the download tap that follow assume exactly two rows, so the
        // condition asks for that count rather than for any adapter.
        Jobs.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Product Catalogue", ((TextView) Screens.row(list, 0).findViewById(R.id.title)).getText().toString());
        assertEquals("Price List", ((TextView) Screens.row(list, 1).findViewById(R.id.title)).getText().toString());

        Screens.row(list, 0).findViewById(R.id.download).performClick();
        // A one-slot array lets the lambda store the Intent it finds, since a lambda may only
        // capture effectively final locals.
        Intent[] viewer = new Intent[1];
        Jobs.waitFor(() -> (viewer[0] = shadowOf(downloads).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, viewer[0].getAction());
        assertEquals("application/pdf", viewer[0].getType());
        // The file is looked for in the GalwayNew folder of the public Downloads directory, which
        // lies under the external storage set at the start, and its bytes must begin with a PDF
        // header.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "GalwayNew/catalogue-en.pdf");
        assertTrue(new String(Files.readAllBytes(saved.toPath())).startsWith("%PDF-1.4"));

        ((Spinner) downloads.findViewById(R.id.spinner_language)).setSelection(1, false);
        // Idling the main looper runs the tasks the selection change posted, such as the spinner's
        // item-selected callback, before the message is checked.
        ShadowLooper.idleMainLooper();
        Jobs.waitFor(() -> Screens.message().length() > 0);
        assertEquals("No data Available", Screens.message());
    }

    @Test
    public void anInterruptedStorageRequestFromTheLoginDrawerShowsThePermissionAlert() throws Exception {
        StubServer.start();
        LoginPageActivity login = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        login.onNavigationItemSelected(((NavigationView) login.findViewById(R.id.nav_view)).getMenu().findItem(R.id.action_download));
        // Answering with the request code that was just used, but with empty permission and result
        // arrays, stands for a request the user never answered.
        login.onRequestPermissionsResult(shadowOf(login).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        assertEquals("Must allow all permission to run the Application properly...", Screens.message());
    }

    @Test
    public void theChosenLanguageStaysAfterAnotherScreen() throws Exception {
        NewLookMenu menu = Screens.menu("11000001");
        menu.onNavigationItemSelected(((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().findItem(R.id.action_download));
        ActivityController<DownloadSectionActivity> screen =
                Robolectric.buildActivity(DownloadSectionActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
        RecyclerView list = screen.get().findViewById(R.id.rl_download_sec);
        Jobs.waitFor(() -> list.getAdapter().getItemCount() == 2);
        Spinner language = screen.get().findViewById(R.id.spinner_language);
        language.setSelection(1, false);
        Jobs.waitFor(() -> Screens.message().length() > 0);
        Screens.ok();
        // Takes the screen through a full stop and restart, as when the user leaves for another
        // screen and comes back.
        screen.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        // The selection made before the restart, the second entry Hindi, must still be the one
        // shown.
        assertEquals("Hindi", language.getSelectedItem());
    }
}
