/*
 * Shows the article departments screen. When the activity is created it may start a background
 * department fetch, wires the department list and an optional recently viewed list, and styles an
 * empty-state button that opens a chat. updateDeptList picks one of three states (list, empty
 * state or progress spinner) from the departments in LiveChatUtil and the fetch flag in
 * SalesIQCache. While the fragment is resumed, a local broadcast on "receivearticles" with message
 * "depts" reruns updateDeptList; onPause stops listening.
 */
package com.zoho.livechat.android.ui.fragments;

import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.R;
import com.zoho.livechat.android.config.DeviceConfig;
import com.zoho.livechat.android.models.SalesIQArticle;
import com.zoho.livechat.android.models.SalesIQArticleDepartments;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.provider.CursorUtility;
import com.zoho.livechat.android.ui.activities.ArticlesActivity;
import com.zoho.livechat.android.ui.activities.ChatActivity;
import com.zoho.livechat.android.ui.activities.SalesIQActivity;
import com.zoho.livechat.android.ui.adapters.ArticleDeptsAdapter;
import com.zoho.livechat.android.ui.adapters.SearchArticlesAdapter;
import com.zoho.livechat.android.ui.listener.ArticleDeptsClickListener;
import com.zoho.livechat.android.ui.listener.SearchArticleClickListener;
import com.zoho.livechat.android.utils.GetArticleDepartments;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.livechat.android.utils.ResourceUtil;
import com.zoho.livechat.android.utils.SalesIQCache;

import java.util.ArrayList;

public class ArticleDepartmentsFragment extends BaseFragment {

    /**
     * The view fields are assigned in onCreateView. Both adapters are created in onActivityCreated
     * and stay null until then.
     */
    NestedScrollView articlesViewParent;
    RecyclerView deptsView;
    RecyclerView recentlyViewed;
    LinearLayout emptyStateParent;
    ImageView emptyStateIcon;
    RelativeLayout emptyStateButtonLayout;
    TextView emptyStateButtonText;
    ProgressBar articlesProgress;
    ArticleDeptsAdapter articleDeptsAdapter;
    SearchArticlesAdapter recentViewedAdapter;

    /**
     * Registered in onResume and unregistered in onPause, so broadcasts sent while paused are
     * missed; onResume calls updateDeptList first to catch up.
     */
    private BroadcastReceiver articlesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            if (message.equalsIgnoreCase("depts")) {
                updateDeptList();
            }
        }
    };

    /**
     * Returns false before the adapter exists and also while the list is null or empty, so search
     * is offered only once a department is shown.
     */
    public boolean canShowSearch() {
        return (articleDeptsAdapter != null && articleDeptsAdapter.getItemCount() > 0);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fetch starts only when departments are not yet marked as loaded and articles are
        // allowed; the cached article status is cleared before the fetch begins.
        if (!SalesIQCache.getArticlesDeptStatus() && LiveChatUtil.isArticlesAllowed()) {
            SalesIQCache.clearArticleStatus();
            new GetArticleDepartments().start();
        }
        // Starts with a null list, so nothing is drawn until updateDeptList supplies departments.
        // A tap passes the department's id and name as dept_id and title.
        articleDeptsAdapter = new ArticleDeptsAdapter(null, new ArticleDeptsClickListener() {
            @Override
            public void onDeptClicked(SalesIQArticleDepartments department) {
                Bundle bundle = new Bundle();
                bundle.putString("dept_id", department.getDeptId());
                bundle.putString("title", department.getDeptName());
                // With categories enabled, the department opens its category list; otherwise it
                // opens its article list directly. Both are added over siq_article_base_frame and
                // pushed on the back stack under their class name, so Back returns here.
                if (LiveChatUtil.canShowArticleCategories()) {
                    ArticlesCategoryFragment fragment = new ArticlesCategoryFragment();
                    fragment.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction().add(R.id.siq_article_base_frame, fragment, ArticlesCategoryFragment.class.getName()).addToBackStack(ArticlesCategoryFragment.class.getName()).commit();
                } else {
                    ArticlesFragment fragment = new ArticlesFragment();
                    fragment.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction().add(R.id.siq_article_base_frame, fragment, ArticlesFragment.class.getName()).addToBackStack(ArticlesFragment.class.getName()).commit();
                }
            }
        });
        deptsView.setAdapter(articleDeptsAdapter);
        deptsView.setHasFixedSize(true);
        deptsView.setNestedScrollingEnabled(false);
        deptsView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Sets the first list, empty or progress state as soon as the adapter is attached.
        updateDeptList();
        ArrayList<SalesIQArticle> recentViewedArticles = LiveChatUtil.getRecentViewedArticles();
        // The recently viewed list appears only when there is at least one entry; otherwise GONE
        // hides it so it takes no space.
        if (recentViewedArticles.size() > 0) {
            recentlyViewed.setVisibility(View.VISIBLE);
            recentViewedAdapter = new SearchArticlesAdapter(null, new SearchArticleClickListener() {
                @Override
                public void onSearchClicked(SalesIQArticle result) {
                    // The tap is recorded through updateRecentArticleSearch before
                    // ArticlesActivity opens with the article id.
                    CursorUtility.INSTANCE.updateRecentArticleSearch(result.getId());
                    Intent intent = new Intent(getActivity(), ArticlesActivity.class);
                    intent.putExtra("article_id", result.getId());
                    startActivity(intent);
                }
            });
            recentlyViewed.setAdapter(recentViewedAdapter);
            recentlyViewed.setHasFixedSize(true);
            recentlyViewed.setNestedScrollingEnabled(false);
            recentlyViewed.setLayoutManager(new LinearLayoutManager(getActivity()));
            recentViewedAdapter.updateRecentlyViewedArtciles(recentViewedArticles);
        } else {
            recentlyViewed.setVisibility(View.GONE);
        }

        // Gives the empty-state chat button a rectangle in the primary colour with 4dp rounded
        // corners.
        GradientDrawable bgShape = new GradientDrawable();
        bgShape.setShape(GradientDrawable.RECTANGLE);
        bgShape.setColor(ResourceUtil.fetchPrimaryColor(getContext()));
        bgShape.setCornerRadius(DeviceConfig.dpToPx(4f));
        ViewCompat.setBackground(emptyStateButtonLayout, bgShape);
        emptyStateButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ChatActivity.class);
                // temp_chid is sent when there is no ongoing chat or that chat has no id;
                // otherwise ChatActivity opens the current chat.
                String chid = "temp_chid";
                SalesIQChat currentChat = LiveChatUtil.getOngoingChat();
                if(currentChat!=null && currentChat.getChid() !=null){
                    chid = currentChat.getChid();
                }
                intent.putExtra("chid",chid);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows exactly one of three views. For example, three departments show the list; none with
     * the fetch flag set shows the empty state and its chat button; none with the flag unset shows
     * the spinner. Returns early before onActivityCreated has created the adapter.
     */
    private void updateDeptList() {
        if (articleDeptsAdapter == null) {
            return;
        }
        ArrayList<SalesIQArticleDepartments> deptsList = LiveChatUtil.getArticleDepartments();
        if (deptsList != null && deptsList.size() > 0) {
            articlesViewParent.setVisibility(View.VISIBLE);
            emptyStateParent.setVisibility(View.GONE);
            articlesProgress.setVisibility(View.GONE);
            articleDeptsAdapter.updateDepartments(deptsList);
        } else if (SalesIQCache.getArticlesDeptStatus()) {
            articlesViewParent.setVisibility(View.GONE);
            emptyStateParent.setVisibility(View.VISIBLE);
            articlesProgress.setVisibility(View.GONE);
        } else {
            articlesViewParent.setVisibility(View.GONE);
            emptyStateParent.setVisibility(View.GONE);
            articlesProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.siq_fragment_article_category, container, false);
        articlesViewParent = (NestedScrollView) view.findViewById(R.id.siq_articles_view);
        deptsView = (RecyclerView) view.findViewById(R.id.siq_category_view);
        recentlyViewed = (RecyclerView) view.findViewById(R.id.siq_recently_viewed);
        emptyStateParent = (LinearLayout) view.findViewById(R.id.siq_articles_emptystate);
        emptyStateIcon = (ImageView) view.findViewById(R.id.siq_empty_state_icon);
        emptyStateButtonLayout = (RelativeLayout) view.findViewById(R.id.siq_empty_state_startchat_layout);
        emptyStateButtonText = (TextView) view.findViewById(R.id.siq_empty_state_startchat);
        emptyStateButtonText.setTypeface(DeviceConfig.getMediumFont());
        articlesProgress = (ProgressBar) view.findViewById(R.id.siq_articles_progress);
        // Tints the indeterminate spinner with the same primary colour used for the empty-state
        // button.
        articlesProgress.getIndeterminateDrawable().setColorFilter(ResourceUtil.fetchPrimaryColor(getContext()), PorterDuff.Mode.SRC_ATOP);
        return view;
    }

    @Override
    public void onNetworkChange(boolean connected) {
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(articlesReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes before re-registering the receiver, so changes made while paused are shown.
        updateDeptList();
        // The host must be a SalesIQActivity that is also an AppCompatActivity, or these casts
        // throw. The host either lets this screen set the browse title or updates the title
        // itself.
        if (((SalesIQActivity) getActivity()).allowSetTitle()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.articles_browse);
        } else {
            ((SalesIQActivity) getActivity()).updateArticleViewTitle();
        }
        // Rebuilds the options menu so it matches this screen's current state.
        getActivity().invalidateOptionsMenu();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(articlesReceiver, new IntentFilter("receivearticles"));
    }
}
