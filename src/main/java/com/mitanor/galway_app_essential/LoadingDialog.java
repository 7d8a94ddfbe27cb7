package com.mitanor.galway_app_essential;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The busy indicator every screen shows while a request runs: a title-less dialog holding a spinning
 * progress bar. Callers set it non-cancelable, give its window a transparent background, show it
 * before the request and dismiss it in the response and error listeners.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(getContext()));
    }
}
