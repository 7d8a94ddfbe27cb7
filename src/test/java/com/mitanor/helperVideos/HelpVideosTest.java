/*
 * Checks the help video flow from the user menu. The help button starts the video list with
 * comingFrom set to User, and the list fills with two entries while a popup image loads in a
 * WebView. Tapping an entry stores its address in the preferences under videoURL and starts
 * VideoPageActivity. The second test replays a pause and resume to make sure the list is not
 * filled twice.
 */
package com.mitanor.helperVideos;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.Screens;
import com.mitanor.ViewIds;
import com.mitanor.utility.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The menu's help button lists the help videos; a video opens on the video page. */
@RunWith(RobolectricTestRunner.class)
public class HelpVideosTest {

    @Test
    public void videosAreListedWithThePopupAndOneIsPlayed() throws Exception {
        Activity menu = Screens.menu("11000001");
        menu.findViewById(R.id.help_module_user).performClick();
        Intent help = shadowOf(menu).getNextStartedActivity();
        assertEquals("User", help.getStringExtra("comingFrom"));
        Activity videos = Jobs.open(help);
        RecyclerView list = videos.findViewById(ViewIds.relist_view_help);
        // Wrapped in assertTrue, so a wait that ends without two rows fails here rather than at a
        // later lookup.
        assertTrue(Jobs.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        // the menu's own banner may show later, so the popup is taken from its screen
        WebView popup = ((HelpVideosActivity) videos).getPopupDialog().findViewById(R.id.img_pop_up);
        assertEquals("https://www.portal.example/images/help-popup.jpg", shadowOf(popup).getLastLoadedUrl());
        assertEquals("How to register a guest", ((TextView) Screens.row(list, 1).findViewById(R.id.tv_title_help_vid)).getText().toString());

        Screens.row(list, 1).performClick();
        Intent page = shadowOf(videos).getNextStartedActivity();
        assertEquals(VideoPageActivity.class.getName(), page.getComponent().getClassName());
        // The address is read back from the preferences under videoURL, where the tap left it,
        // before the video page is opened.
        assertEquals("https://videos.portal.example/register-guest.mp4", AppUtils.getPreferences(videos).getString("videoURL", ""));
        Activity player = Jobs.open(page);
        assertEquals("How to register a guest", ((TextView) player.findViewById(ViewIds.tv_title_video_help)).getText().toString());
    }

    @Test
    public void comingBackListsEachVideoOnce() throws Exception {
        Activity menu = Screens.menu("11000001");
        menu.findViewById(R.id.help_module_user).performClick();
        // Built through a controller instead of Jobs.open so the test can drive lifecycle steps on
        // it later.
        ActivityController<HelpVideosActivity> videos = Robolectric.buildActivity(HelpVideosActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
        RecyclerView list = videos.get().findViewById(ViewIds.relist_view_help);
        Jobs.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        videos.pause().resume(); // the user comes back from another app
        // Waiting for the progress dialog to close lets any reload started by resume finish first;
        // a count other than 2 afterwards would mean rows were appended again.
        Jobs.waitFor(() -> !videos.get().getProgressDialog().isShowing());
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
