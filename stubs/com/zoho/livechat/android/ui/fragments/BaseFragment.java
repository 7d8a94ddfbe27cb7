/*
 * Stand-in for the chat SDK's BaseFragment (not served by any registry), written from its subclass
 * ArticleDepartmentsFragment: a fragment of the chat screens that says whether it took a back press and hears when the
 * network comes or goes.
 */
package com.zoho.livechat.android.ui.fragments;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    /** True when the fragment took the back press itself. */
    public abstract boolean onBackPressed();

    public abstract void onNetworkChange(boolean connected);
}
