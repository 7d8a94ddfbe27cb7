/*
 * Stand-in for the chat SDK's ArticlesFragment (not served by any registry), written from its caller
 * ArticleDepartmentsFragment: the article list of one department (arguments "dept_id" and "title"); here it shows the
 * department's title.
 */
package com.zoho.livechat.android.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zoho.livechat.android.config.DeviceConfig;

public class ArticlesFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView title = new TextView(getContext());
        int padding = DeviceConfig.dpToPx(16);
        title.setPadding(padding, padding, padding, padding);
        title.setText(getArguments() == null ? null : getArguments().getString("title"));
        return title;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onNetworkChange(boolean connected) {
    }
}
