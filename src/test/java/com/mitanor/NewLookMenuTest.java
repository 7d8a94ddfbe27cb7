/*
 * Exercises the main menu under Robolectric through menu entries in English and Hindi, role
 * checks, search filtering and voice shortcuts fed a speech-recognition result. It also covers the
 * profile photo capture and upload, the banner and welcome notification, logout from both menus,
 * and the promotion and chat screens. click and heard are public so other screen tests can reach
 * screens the way a user would. Each test first logs a user in through Screens.menu or
 * Jobs.loggedIn. Checks that depend on server answers wait with Jobs.waitFor, because those
 * answers reach the main looper later.
 */
package com.mitanor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.test.core.app.ApplicationProvider;

import com.mitanor.Legal.LegalDocumentActivity;
import com.mitanor.bdRegistration.BDKycUploadActivity;
import com.mitanor.distributor.MLM.GroupBlllingActivity;
import com.mitanor.distributor.Product.HomeProductActivity;
import com.mitanor.distributor.Product.ProDisplay;
import com.mitanor.galway_app_essential.CallWebUrlActivity;
import com.mitanor.mlm_reports.IncentiveStatementActivity;
import com.mitanor.profile.ViewMyProfile;
import com.mitanor.rc_syndicate.HomeRCSyndicateActivity;
import com.mitanor.singleDeviceLogin.LoginPageActivity;
import com.mitanor.utility.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main menu (dispatch in English and Hindi, search, voice, profile photo, banner), logging out, and the promo strip and chat icon. */
@RunWith(RobolectricTestRunner.class)
public class NewLookMenuTest {

    private static Activity menu(String uid) throws Exception {
        return Screens.menu(uid);
    }

    /** Clicks the menu entry with this label (a group title or a child) as a finger would; returns the screen it starts. */
    public static Intent click(Activity menu, String label) {
        // The search runs over the current adapter, so after a search filter only the remaining
        // entries can be clicked.
        ExpandableListView list = menu.findViewById(R.id.exp_List_View_menu);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // Labels are trimmed before comparing because child values may carry padding; the
                // cast requires every child to be a TextHolder.
                if (((TextHolder) adapter.getChild(g, c)).getValue().trim().equals(label)) {
                    // The group is expanded first because getFlatListPosition returns -1 for
                    // children of a collapsed group, and the click would then miss the row.
                    list.expandGroup(g);
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    // performItemClick needs a view, so a new one is passed, with the child index
                    // c given as the row id.
                    list.performItemClick(new View(menu), flat, c);
                    // This returns null when the entry started nothing, for example one that only
                    // shows a message.
                    return shadowOf(menu).getNextStartedActivity();
                }
            }
        }
        // Group titles are tried only after no child matched, so a child with the same text as a
        // group title wins.
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            if (((ItemGroup) adapter.getGroup(g)).getTitle().equals(label)) {
                list.performItemClick(new View(menu), list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), g);
                return shadowOf(menu).getNextStartedActivity();
            }
        }
        // An unknown label fails the test at once rather than returning null, which stays reserved
        // for entries that start nothing.
        throw new AssertionError("no menu entry " + label);
    }

    /**
     * A null intent passes through, so tests can assert that an entry started no screen.
     */
    private static String screen(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void entriesOpenTheirScreensAndRolesAreChecked() throws Exception {
        Activity menu = menu("11000001");
        assertEquals("ASHA VERMA", ((TextView) menu.findViewById(R.id.textView_name)).getText().toString());
        assertEquals("ID:  11000001( U11000001)", ((TextView) menu.findViewById(R.id.textView_id)).getText().toString());
        assertEquals(ViewMyProfile.class.getName(), screen(click(menu, "Profile")));
        assertEquals(BDKycUploadActivity.class.getName(), screen(click(menu, "KYC Upload")));
        // By this point the menu has stored MenuPage under iAm in the shared preferences, read
        // back here.
        assertEquals("MenuPage", AppUtils.getPreferences(menu).getString("iAm", ""));
        assertEquals(GroupBlllingActivity.class.getName(), screen(click(menu, menu.getString(R.string.gp_billing))));
        assertEquals(com.mitanor.Newsletter.MainActivity.class.getName(), screen(click(menu, "Newsletter")));
        assertEquals(LegalDocumentActivity.class.getName(), screen(click(menu, "Certificates")));
        // The Certificates entry stores which document to show under legaldoc before starting the
        // document screen.
        assertEquals("certificate", AppUtils.getPreferences(menu).getString("legaldoc", ""));

        // For user 11000001 the RC entry starts nothing and shows a message instead. That message
        // is dismissed so later checks don't read a stale dialog.
        assertEquals(null, click(menu, "RC"));
        assertEquals("No option avaliable for you under this category", Screens.message());
        Screens.ok();
    }

    @Test
    @Config(qualifiers = "hi")
    public void hindiLabelsOpenTheSameScreens() throws Exception {
        // The hi qualifier loads the Hindi resources, so labels come from getString rather than
        // literals. User 11000003's RC entry opens the RC screen, unlike user 11000001's.
        Activity menu = menu("11000003");
        assertEquals(ViewMyProfile.class.getName(), screen(click(menu, menu.getString(R.string.self_profile))));
        assertEquals(BDKycUploadActivity.class.getName(), screen(click(menu, menu.getString(R.string.bd_kyc_upload))));
        assertEquals(com.mitanor.Newsletter.MainActivity.class.getName(), screen(click(menu, menu.getString(R.string.dash_news_letter))));
        assertEquals(LegalDocumentActivity.class.getName(), screen(click(menu, menu.getString(R.string.st_certificate))));
        assertEquals(HomeRCSyndicateActivity.class.getName(), screen(click(menu, menu.getString(R.string.rc))));
        // The RC entry records RC under st_coming_from before starting its screen.
        assertEquals("RC", AppUtils.getPreferences(menu).getString("st_coming_from", ""));
    }

    @Test
    public void searchKeepsOnlyMatchingEntries() throws Exception {
        Activity menu = menu("11000001");
        ExpandableListAdapter adapter = ((ExpandableListView) menu.findViewById(R.id.exp_List_View_menu)).getExpandableListAdapter();
        // The unfiltered group count is kept to show that filtering removed groups and that
        // clearing the query restores them all.
        int all = adapter.getGroupCount();
        ((SearchView) menu.findViewById(R.id.search_view)).setQuery("update", false);
        ArrayList<String> found = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                found.add(((TextHolder) adapter.getChild(g, c)).getValue().trim());
            }
        }
        assertTrue(adapter.getGroupCount() < all);
        assertTrue(found.toString(), found.containsAll(Arrays.asList("Bank Update", "PAN Update", "KYC Update")));
        // Every remaining child must contain "update" ignoring case; the collected labels are the
        // failure message, so a stray entry is visible.
        assertTrue(found.toString(), found.stream().allMatch(label -> label.toLowerCase().contains("update")));
        ((SearchView) menu.findViewById(R.id.search_view)).setQuery("", false);
        // The adapter is fetched again here, so the check holds whether clearing the query changed
        // the adapter in place or replaced it.
        assertEquals(all, ((ExpandableListView) menu.findViewById(R.id.exp_List_View_menu)).getExpandableListAdapter().getGroupCount());
    }

    /** The voice screen the menu's microphone opens, given what the recogniser heard. */
    public static Activity heard(Activity menu, String words) throws Exception {
        menu.findViewById(R.id.search_voice_btn_menu).performClick();
        Activity voice = Jobs.open(shadowOf(menu).getNextStartedActivity());
        voice.findViewById(R.id.btnSpeak).performClick();
        // The voice screen starts the recogniser for a result, and its action must be speech
        // recognition.
        Intent recogniser = shadowOf(voice).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recogniser.getAction());
        // The recogniser intent is also queued as a plain started activity. It is popped here so
        // that callers reading the voice screen's next activity get the screen the words lead to.
        shadowOf(voice).getNextStartedActivity();
        // The result carries a single heard phrase in EXTRA_RESULTS, the list a recogniser returns
        // its candidates in.
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(words)));
        shadowOf(voice).receiveResult(recogniser, Activity.RESULT_OK, result);
        return voice;
    }

    @Test
    public void voiceShortcutsOpenScreensAndFetchTheStatement() throws Exception {
        Activity menu = menu("11000001");
        Activity voice = heard(menu, "Show my Group Billing");
        assertEquals("Show my Group Billing", ((TextView) voice.findViewById(R.id.txtSpeechInput)).getText().toString());
        assertEquals(GroupBlllingActivity.class.getName(), screen(shadowOf(voice).getNextStartedActivity()));
        // The product name opens the product display, and the menu's preferences then hold it
        // lower-cased under productid.
        assertEquals(ProDisplay.class.getName(), screen(shadowOf(heard(menu, "Kalkim")).getNextStartedActivity()));
        assertEquals("kalkim", AppUtils.getPreferences(menu).getString("productid", ""));
        assertEquals(HomeProductActivity.class.getName(), screen(shadowOf(heard(menu, "product catalogue")).getNextStartedActivity()));

        Activity asked = heard(menu, "incentive of january");
        // The statement is fetched before its screen starts, so Jobs.next waits for the start. The
        // month extra is the current year followed by 01 for January.
        Intent statement = Jobs.next(asked);
        assertEquals(IncentiveStatementActivity.class.getName(), screen(statement));
        assertEquals(java.time.Year.now() + "01", statement.getStringExtra("stSelectedMYear"));
        assertTrue(statement.getStringExtra("api_response").contains("Performance Bonus"));
        assertEquals(null, shadowOf(asked).getNextStartedActivity()); // one statement screen for the statement's two rows
    }

    @Test
    public void aVoiceOpenedProductsShareAsksForTheStorageItsImageIsSavedTo() throws Exception {
        Activity menu = menu("11000001");
        // Storage permissions are denied for the whole app before the product screen opens; the
        // camera permission is left as granted.
        shadowOf((Application) ApplicationProvider.getApplicationContext())
                .denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity products = Jobs.open(shadowOf(heard(menu, "Kalkim")).getNextStartedActivity());
        android.widget.ListView rows = products.findViewById(R.id.products_listview);
        // The product list fills from an answer on another thread, so the wait needs its three
        // rows.
        assertTrue(Jobs.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3));
        // The rows are populated and row 1 is clicked again on each round until the latest dialog
        // contains the share button. This way the test does not rely on when the rows become
        // clickable.
        assertTrue(Jobs.waitFor(() -> {
            shadowOf(rows).populateItems();
            shadowOf(rows).performItemClick(1);
            return ShadowDialog.getLatestDialog().findViewById(R.id.social_link_imagebutton) != null;
        }));
        ShadowDialog.getLatestDialog().findViewById(R.id.social_link_imagebutton).performClick();
        // the camera is allowed but not the storage the image is saved to: the share asks for it first
        assertTrue(Arrays.asList(shadowOf(products).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    @Test
    public void voiceAsksForAMonthWithoutAStatement() throws Exception {
        Activity menu = menu("11000006");
        // the welcome banner shows before the voice's answer, so the answer is the latest dialog
        assertTrue(Jobs.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.webview) != null));
        // The returned voice screen is not needed here; only the message it shows is checked.
        heard(menu, "incentive of january");
        // The wait ends once any message shows, since the answer for the month arrives later.
        Jobs.waitFor(() -> Screens.message().length() > 0);
        assertEquals("No incentive statement for this month", Screens.message());
    }

    @Test
    public void profilePhotoIsTakenAndUploaded() throws Exception {
        Activity menu = menu("11000001");
        menu.findViewById(R.id.bt_edit).performClick();
        android.app.AlertDialog choose = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the photo chooser starts the camera for a result, with the file Uri to write
        // to in EXTRA_OUTPUT.
        shadowOf(choose).clickOnItem(0);
        Intent camera = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A real 40 by 40 JPEG is written at the path the camera was given, so the menu finds a
        // decodable image when the result arrives.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // An empty result intent is enough here, because the photo is already at the output path
        // the menu chose.
        shadowOf(menu).receiveResult(camera, Activity.RESULT_OK, new Intent());
        View progress = menu.findViewById(R.id.uploadProgressBar);
        // The progress bar shows as soon as the upload starts and turns INVISIBLE when the
        // upload's answer arrives.
        assertEquals(View.VISIBLE, progress.getVisibility());
        Jobs.waitFor(() -> progress.getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.imageView_new_look_profile).getVisibility());
    }

    @Test
    public void anInterruptedCameraRequestShowsThePermissionAlert() throws Exception {
        Jobs.loggedIn("11000001");
        // The menu is built directly after login, so the edit button's permission request is the
        // last one requested.
        NewLookMenu menu = Robolectric.buildActivity(NewLookMenu.class).setup().get();
        menu.findViewById(R.id.bt_edit).performClick();
        // Empty permission and result arrays are what Android passes when a request is
        // interrupted; the menu must then show the permission alert.
        menu.onRequestPermissionsResult(shadowOf(menu).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        assertEquals("Must allow all permission to run the Application properly...", Screens.message());
    }

    @Test
    public void bannerAfterTheSplashAndWelcomeNotification() throws Exception {
        Activity menu = menu("11000001");
        // The banner dialog appears only after the splash, so the wait needs a dialog holding the
        // webview before the URL is read.
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.webview) != null);
        WebView banner = ShadowDialog.getLatestDialog().findViewById(R.id.webview);
        assertEquals("https://www.portal.example/images/banner/festive-offer.jpg", shadowOf(banner).getLastLoadedUrl());
        // bannerSeen read as "" with a "?" default proves the key was stored blank, not left
        // missing.
        assertEquals("", AppUtils.getPreferences(menu).getString("bannerSeen", "?"));
        NotificationManager notifications = (NotificationManager) menu.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Acme App", shadowOf(notifications).getNotification(0).extras.getString("android.title"));
        // The welcome notification must use a channel that exists, since Android 8 and later drop
        // notifications posted to an unknown channel.
        assertTrue(notifications.getNotificationChannel(shadowOf(notifications).getNotification(0).getChannelId()) != null);
    }

    @Test
    public void logoutFromTheOptionsMenuOrTheDrawerEndsTheSession() throws Exception {
        Activity menu = menu("11000001");
        shadowOf(menu).clickMenuItem(R.id.menuLogout);
        Intent logout = shadowOf(menu).getNextStartedActivity();
        assertEquals(LogoutActivity.class.getName(), screen(logout));
        Activity out = Jobs.open(logout);
        Intent login = shadowOf(out).getNextStartedActivity();
        assertEquals(LoginPageActivity.class.getName(), screen(login));
        // Exact equality means the login intent carries only these two flags, so the login page
        // opens in a new task that replaces the old one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        // Logging out leaves onetime and enter_password stored as empty strings; the "?" default
        // would show if they were removed instead.
        assertEquals("", AppUtils.getPreferences(out).getString("onetime", "?"));
        assertEquals("", AppUtils.getPreferences(out).getString("enter_password", "?"));

        // A second login gives a fresh menu for the drawer path. Its selection listener is called
        // directly with the drawer's logout item.
        Activity again = menu("11000001");
        ((NewLookMenu) again).onNavigationItemSelected(((com.google.android.material.navigation.NavigationView)
                again.findViewById(R.id.nav_view)).getMenu().findItem(R.id.logout));
        assertEquals(LogoutActivity.class.getName(), screen(shadowOf(again).getNextStartedActivity()));
    }

    @Test
    public void promoStripAndChatIcon() throws Exception {
        Activity menu = menu("11000001");
        menu.findViewById(R.id.imageView_app_galwaykart).performClick();
        Intent promo = shadowOf(menu).getNextStartedActivity();
        // The promotion strip passes the promoted app's id as app_id, and the promotion card loads
        // its text from that id.
        assertEquals("com.galwaykart", promo.getStringExtra("app_id"));
        Activity card = Jobs.open(promo);
        View content = card.findViewById(android.R.id.content);
        // The card's text arrives later, so the wait scans all texts under the content view until
        // the title appears.
        Jobs.waitFor(() -> Screens.texts(content).contains("Shopping App"));
        assertTrue(Screens.texts(content).contains("Browse the full range and order for home delivery."));
        // An app id with no promotion data makes the screen show No Data Found instead of a card.
        Activity unknown = Jobs.open(new Intent(menu, com.mitanor.app_promo.AppPromotion.class).putExtra("app_id", "com.other"));
        Jobs.waitFor(() -> Screens.message().length() > 0);
        assertEquals("No Data Found", Screens.message());

        Activity menu2 = Screens.menu();
        // The floating chat button opens the web page screen marked galwaychat in comefrom.
        menu2.findViewById(R.id.float_hchat_button).performClick();
        Intent chat = shadowOf(menu2).getNextStartedActivity();
        assertEquals(CallWebUrlActivity.class.getName(), screen(chat));
        assertEquals("galwaychat", chat.getStringExtra("comefrom"));
        WebView page = Jobs.open(chat).findViewById(R.id.legal_doc_webview);
        // Only the chat page's address and the presence of the encoded query are checked, not the
        // query value.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://intranet.vendor.example/frmChat.aspx?query_dt_enc="));
        // A final idle runs whatever the chat page queued on the main looper before the test ends.
        ShadowLooper.idleMainLooper();
    }
}
