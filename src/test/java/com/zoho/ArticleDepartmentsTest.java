/*
 * Drives ArticleDepartmentsFragment inside a SalesIQActivity through its loading, empty and filled
 * states. It uses SalesIQCache, a local-broadcast refresh and a GetArticleDepartments fetch from a
 * local ChatServer. The single test is ordered: the cache is cleared first so the fragment opens
 * in its progress state, then an empty list plus a broadcast moves it to the empty state, and then
 * a real fetch fills the list. Library properties and the ongoing chat are changed along the way
 * to steer where the empty state's start-chat button and a department row lead.
 */
package com.zoho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.zoho.livechat.android.R;
import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.config.LDChatConfig;
import com.zoho.livechat.android.models.SalesIQArticleDepartments;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.ui.activities.ChatActivity;
import com.zoho.livechat.android.ui.activities.SalesIQActivity;
import com.zoho.livechat.android.ui.adapters.viewholder.ArticleDeptsViewHolder;
import com.zoho.livechat.android.ui.fragments.ArticleDepartmentsFragment;
import com.zoho.livechat.android.ui.fragments.ArticlesCategoryFragment;
import com.zoho.livechat.android.ui.fragments.ArticlesFragment;
import com.zoho.livechat.android.utils.GetArticleDepartments;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.livechat.android.utils.SalesIQCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import zohoserver.ChatServer;

/** The help articles' department list: its three states, its rows, and where a row or the empty state leads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArticleDepartmentsTest {

    private SalesIQActivity activity;

    /**
     * Reads a view's visibility from the current activity, so it works only after activity has
     * been set.
     */
    private int shown(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void departmentsShowWhenFetchedAndOpenTheirArticles_noneLeadsToAChat() throws Exception {
        ChatServer server = ChatServer.start();
        try {
            ZohoLiveChat.init(ApplicationProvider.getApplicationContext(), server.url(), "shop", "appkey", "accesskey");
            // With article_categories off, a row click opens ArticlesFragment directly; it is
            // switched on further down to reach the category screen from the same row.
            LDChatConfig.getPexUtil().handleLibraryProperties(new Hashtable<>(Map.of("article_categories", false)));
            // With no cached departments and a cleared article status, the fragment shows its
            // progress bar on attach, as the three asserts below check.
            SalesIQCache.setArticleDepartments(null);
            SalesIQCache.clearArticleStatus();
            // With no ongoing chat, the start-chat click below opens ChatActivity with the chat id
            // "temp_chid".
            LiveChatUtil.setOngoingChat(null);
            activity = Robolectric.buildActivity(SalesIQActivity.class).setup().get();
            ArticleDepartmentsFragment fragment = new ArticleDepartmentsFragment();
            // commitNow attaches the fragment synchronously, so its views exist for the visibility
            // checks right after.
            activity.getSupportFragmentManager().beginTransaction().add(R.id.siq_article_base_frame, fragment).commitNow();
            assertEquals(View.VISIBLE, shown(R.id.siq_articles_progress));
            assertEquals(View.GONE, shown(R.id.siq_articles_view));
            assertEquals(View.GONE, shown(R.id.siq_articles_emptystate));

            // An empty list in the cache, announced by the "receivearticles" broadcast with
            // message "depts", makes the fragment reread the cache and switch to its empty state.
            SalesIQCache.setArticleDepartments(new ArrayList());
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("receivearticles").putExtra("message", "depts"));
            // The broadcast and the view changes it causes are posted to the main looper; idling
            // runs them before anything is asserted.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, shown(R.id.siq_articles_emptystate));
            assertEquals(View.GONE, shown(R.id.siq_articles_progress));
            // Search is not offered while there are no departments, and is offered once the list
            // is filled.
            assertFalse(fragment.canShowSearch());
            activity.findViewById(R.id.siq_empty_state_startchat_layout).performClick();
            Intent chat = shadowOf(activity).getNextStartedActivity();
            assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals("temp_chid", chat.getStringExtra("chid"));
            // Once an ongoing chat is set, the same button opens that chat's id instead of the
            // temporary one.
            LiveChatUtil.setOngoingChat(new SalesIQChat("c1", "Where is my order?"));
            activity.findViewById(R.id.siq_empty_state_startchat_layout).performClick();
            assertEquals("c1", shadowOf(activity).getNextStartedActivity().getStringExtra("chid"));

            // run() fetches on the test thread, so the cache is filled when it returns; idling
            // then lets the fragment redraw from it.
            new GetArticleDepartments().run();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, shown(R.id.siq_articles_view));
            assertEquals(View.GONE, shown(R.id.siq_articles_emptystate));
            assertTrue(fragment.canShowSearch());
            RecyclerView list = activity.findViewById(R.id.siq_category_view);
            // The first row is built and bound by hand with view type 0, so its text and click can
            // be checked without a layout pass.
            ArticleDeptsViewHolder row = (ArticleDeptsViewHolder) list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(row, 0);
            TextView count = row.itemView.findViewById(R.id.siq_articles_count);
            // The first fetched department has id "1", title "Support" and count 2, as the asserts
            // here show, so the plural form is used.
            assertEquals("2 articles", count.getText().toString());
            row.itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The fragment is looked up by its class name, which is the tag it is added under.
            ArticlesFragment articles = (ArticlesFragment) activity.getSupportFragmentManager().findFragmentByTag(ArticlesFragment.class.getName());
            assertEquals("1", articles.getArguments().getString("dept_id"));
            assertEquals("Support", articles.getArguments().getString("title"));
            LDChatConfig.getPexUtil().handleLibraryProperties(new Hashtable<>(Map.of("article_categories", true)));
            row.itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(ArticlesCategoryFragment.class,
                    activity.getSupportFragmentManager().findFragmentByTag(ArticlesCategoryFragment.class.getName()).getClass());

            // Rendering a department with count 1 into the same holder updates the same TextView,
            // so reading count again shows the singular form.
            row.render(new SalesIQArticleDepartments(new Hashtable<>(Map.of("count", 1))));
            assertEquals("1 article", count.getText().toString());
        } finally {
            // Placed in finally so the server stops even when an assertion above fails.
            server.stop();
        }
    }
}
