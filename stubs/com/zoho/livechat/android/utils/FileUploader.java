/*
 * Stand-in for the chat SDK's FileUploader (not served by any registry), written from its caller JoinProActive: sends
 * the file a message carries (a local path) to the server (<screen>/upload.ls, its bytes in Base64 with the chat and
 * message ids), then marks the message's row SENT or FAILURE; on a thread of its own unless sameThread is set.
 */
package com.zoho.livechat.android.utils;

import android.content.ContentValues;
import android.net.Uri;
import android.util.Base64;

import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.models.SalesIQMessage;
import com.zoho.livechat.android.provider.ZohoLDContract;
import com.zoho.livechat.android.constants.UrlUtil;
import com.zoho.wms.common.HttpDataWraper;
import com.zoho.wms.common.pex.PEXResponse;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Hashtable;

public class FileUploader {

    private static final FileUploader INSTANCE = new FileUploader();

    public static FileUploader getInstance() {
        return INSTANCE;
    }

    public void uploadFile(String url, SalesIQMessage message, boolean sameThread) {
        Runnable upload = () -> {
            boolean sent = false;
            try {
                File file = new File(url.startsWith("file:") ? Uri.parse(url).getPath() : url);
                Hashtable<String, Object> params = new Hashtable<>();
                params.put("chid", message.getChid());
                params.put("msgid", message.getMsgid());
                params.put("name", file.getName());
                params.put("data", Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP));
                sent = PEXResponse.fetch("POST", UrlUtil.getServiceUrl() + "/" + LiveChatUtil.getScreenName() + "/upload.ls", null,
                        HttpDataWraper.getString(params)).getStatus() / 100 == 2;
            } catch (IOException e) {
                // not sent: the row is marked FAILURE
            }
            ContentValues values = new ContentValues();
            values.put("STATUS", (sent ? ZohoLDContract.MSGSTATUS.SENT : ZohoLDContract.MSGSTATUS.FAILURE).value());
            ZohoLiveChat.getApplicationManager().getApplication().getContentResolver().update(ZohoLDContract.ChatMessage.contenturi, values,
                    "MSGID=?", new String[]{message.getMsgid()});
        };
        if (sameThread) {
            upload.run();
        } else {
            new Thread(upload).start();
        }
    }
}
