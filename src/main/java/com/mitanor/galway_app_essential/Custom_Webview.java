package com.mitanor.galway_app_essential;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of the sheriff interview form (SheriffProcessLogShow): a WebView that always counts
 * as a text editor, so that the soft keyboard opens for the form's input fields.
 */
public class Custom_Webview extends WebView {

    public Custom_Webview(Context context) {
        super(context);
    }

    public Custom_Webview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }
}
