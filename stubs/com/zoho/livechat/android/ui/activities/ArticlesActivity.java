/*
 * Stand-in for the chat SDK's ArticlesActivity (not served by any registry), written from its caller
 * ArticleDepartmentsFragment: the screen of one help article (extra "article_id"); here it shows the article's id.
 */
package com.zoho.livechat.android.ui.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ArticlesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView article = new TextView(this);
        article.setText(getIntent().getStringExtra("article_id"));
        setContentView(article);
    }
}
