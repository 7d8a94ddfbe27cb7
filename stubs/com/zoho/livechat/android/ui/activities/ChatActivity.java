/*
 * Stand-in for the chat SDK's ChatActivity (not served by any registry), written from its callers in com.zoho
 * (ArticleDepartmentsFragment starts it with the extra "chid"; DeviceConfig.getUILive tells whether it is in front):
 * it lists the chat's stored messages (ZohoLDProvider), sender and text, oldest first.
 */
package com.zoho.livechat.android.ui.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zoho.livechat.android.config.DeviceConfig;
import com.zoho.livechat.android.provider.ZohoLDContract;

public class ChatActivity extends AppCompatActivity {

    private TextView messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messages = new TextView(this);
        setContentView(messages);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DeviceConfig.setUILive(true);
        StringBuilder text = new StringBuilder();
        try (Cursor cursor = getContentResolver().query(ZohoLDContract.ChatMessage.contenturi, new String[]{"DNAME", "MESSAGE"},
                "CHATID=?", new String[]{getIntent().getStringExtra("chid")}, "TIME")) {
            while (cursor != null && cursor.moveToNext()) {
                text.append(cursor.getString(0)).append(": ").append(cursor.getString(1)).append('\n');
            }
        }
        messages.setText(text);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DeviceConfig.setUILive(false);
    }
}
