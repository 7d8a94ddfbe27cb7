/*
 * Stand-in for the chat SDK's SalesIQActivity (not served by any registry), written from its caller
 * ArticleDepartmentsFragment: the screen that hosts the article fragments in its frame (id siq_article_base_frame);
 * it lets the fragment set the title while it has an action bar, and otherwise shows the top fragment's "title".
 */
package com.zoho.livechat.android.ui.activities;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class SalesIQActivity extends AppCompatActivity {

    private int frameId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frameId = getResources().getIdentifier("siq_article_base_frame", "id", getPackageName());
        frame.setId(frameId);
        setContentView(frame);
    }

    public boolean allowSetTitle() {
        return getSupportActionBar() != null;
    }

    public void updateArticleViewTitle() {
        Fragment top = getSupportFragmentManager().findFragmentById(frameId);
        if (top != null && top.getArguments() != null) {
            setTitle(top.getArguments().getString("title"));
        }
    }
}
