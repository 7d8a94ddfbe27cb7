/*
 * Runs a chat screen that shows messages for the user's distributor node and sends new messages to
 * a remote service. onCreate reads the token, user ID and node ID from app preferences. When
 * online, it starts RefreshMessagesTask, which stores the fetched rows locally, shows them and
 * then starts FetchMessagesTask; that task shows a fresh fetch and ends by reloading the list from
 * the local store through loadOfflineMessages. sendMessage turns the selected roles into codes,
 * builds sendUrl and runs SendMessageTask, or calls addLocalMessage when offline. The tasks share
 * fields (messagesUrl, sendUrl, messageList, resultArray, tokenStatus), so each URL field must be
 * set before its task starts.
 */
package com.mitanor.distributor.MLMTalk;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.data.GlazeDbHelper;
import app.data.MessageRecord;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_MsgReport extends AppCompatActivity {
    EditText messageEdit;
    ProgressBar progressBar;
    ListView messageListView;
    /**
     * Each URL is rebuilt just before its task starts, because the tasks read these fields when
     * they run. nodeId stays "" when the "nid" preference is missing, and recipientType is set to
     * "upline" or "downline" by the dialog listeners.
     */
    String messagesUrl = "", nodeId = "", recipientType = "";
    /**
     * Every task overwrites this with the array it parsed, so it only holds meaning inside a
     * single doInBackground.
     */
    JSONArray resultArray = null;
    String combinedMessages = "";
    int pendingIndex = 0;
    Button sendButton;
    String sendUrl = "";
    /**
     * statusList collects the rows returned by a send. chatItems holds the rows shown through
     * ReportAdapter, built from the local store and from sent text. messageList holds the rows of
     * the latest server fetch, shown through SimpleAdapter.
     */
    ArrayList<HashMap<String, String>> statusList;
    ArrayList<HashMap<String, String>> chatItems;
    ArrayList<HashMap<String, String>> messageList;
    String outgoingMessage = "";
    String authToken = "";
    String userId = "";
    /**
     * Every task writes tokenStatus from the TokenStatus_ of the rows it parses, and onPostExecute
     * reads it. "1" means the call was accepted, "" means no row was read, and any other value
     * sends the user to SplashActivity. sendStatus keeps the status_ of the last accepted send
     * row.
     */
    String tokenStatus = "", sendStatus = "";
    /**
     * This is the local message store: loadOfflineMessages reads it, and addLocalMessage,
     * RefreshMessagesTask and SendMessageTask write to it.
     */
    GlazeDbHelper messageStore;
    AlertDialog.Builder dialogBuilder;
    int clickedIndex;
    int receiverArrayRes, receiverCount;
    List<String> selectedOptions;
    StringBuilder selectedRoles = new StringBuilder();

    // Adds or removes the index from the selection list
    final void toggleSelection(ArrayList sel, int index, boolean isChecked) {
        if (isChecked) {
            sel.add(Integer.valueOf(index));
        } else if (sel.contains(index)) {
            // remove is given an Integer, so ArrayList.remove(Object) drops the matching value.
            // Passing the bare int would call remove(int) and drop by position instead; for
            // example, index 3 in a two-item list would throw.
            sel.remove(Integer.valueOf(index));
        }
    }

    // Called when the SEND button is pressed
    View.OnClickListener sendClickListener = new ReportClickListener(this);

    // Inserts the message into local SQLite and appends to the chat list
    private void addLocalMessage() {
        SimpleDateFormat dtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String timestamp = dtFormat.format(new Date());

        // The record is written to the local store before the list changes, so loadOfflineMessages
        // can show it again on a later offline start.
        messageStore.insertMessage(new MessageRecord(outgoingMessage,
                timestamp, "set", "-", "n", "-"));
        messageEdit.setText("");

        HashMap<String, String> item = new HashMap<>();
        item.put("msg", outgoingMessage);
        // The ✗ mark after the time is the same one loadOfflineMessages shows for unsent rows;
        // SendMessageTask uses ✓ on success.
        item.put("msgtime", timestamp + " \u2717");
        item.put("msgtype", "set");
        item.put("msgtypeto", "-");
        chatItems.add(item);

        ReportAdapter adapter = new ReportAdapter(this, chatItems,
                R.layout.msgreport, new String[]{"msg", "msgtype"},
                new int[]{R.id.txtshowmsg, R.id.tvmsgdt});

        // Instead of notifying the old adapter, this detaches the list, drops its drawing cache
        // and attaches a new ReportAdapter over the whole chatItems list, with dividers turned
        // off.
        messageListView.setAdapter(null);
        messageListView.destroyDrawingCache();
        messageListView.setDivider(null);
        messageListView.setDividerHeight(0);
        messageListView.setAdapter(adapter);
    }

    // Loads messages from the local SQLite database
    private void loadOfflineMessages() {
        List<MessageRecord> messages;

        try {
            // With an empty store, chatItems is left as it is and only a toast appears. Any
            // exception from the store or from a null record field is caught and reported as a
            // toast.
            if ((messageStore.countMessages()) > 0) {
                messages = messageStore.getMessageList();
                // chatItems is cleared so the store's rows replace, rather than extend, what is on
                // screen.
                chatItems.clear();

                for (MessageRecord rec : messages) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("msg", rec.getMessage());

                    // A record with status "n" shows its time with the ✗ mark, as addLocalMessage
                    // does; any other status shows the sender line above the time.
                    if (rec.getStatus().equals("n")) {
                        map.put("msgtime", rec.getTime() + " \u2717");
                    } else {
                        map.put("msgtime", rec.getSender() + "\n" + rec.getTime());
                    }

                    map.put("msgtype", rec.getType());
                    map.put("msgtypeto", rec.getTypeTo());
                    map.put("sender", rec.getSender());
                    chatItems.add(map);

                    // A new adapter is built and attached on every pass of the loop, so after the
                    // last row the list shows every row read from the store.
                    ReportAdapter adapter = new ReportAdapter(this,
                            chatItems, R.layout.msgreport, new String[]{
                            "msg", "msgtype"}, new int[]{
                            R.id.txtshowmsg, R.id.tvmsgdt});

                    if (adapter.getCount() != 0) {
                        messageListView.setAdapter(null);
                        messageListView.destroyDrawingCache();
                        messageListView.setDivider(null);
                        messageListView.setDividerHeight(0);
                        messageListView.setAdapter(adapter);
                    } else {
                        messageListView.setAdapter(null);
                        Toast.makeText(this, "No Data Available",
                                Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                Toast.makeText(this, "NoData:Showing Offline Data",
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Er: Showing Offline Data",
                    Toast.LENGTH_LONG).show();
        }
    }

    // Hides the soft keyboard
    private void hideKeyboard() {
        // Focus is cleared first. The keyboard is hidden only when some view still holds focus,
        // because the window token is taken from that view.
        messageEdit.clearFocus();
        View focused = getCurrentFocus();
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    // Exits this screen
    private void exitScreen() {
        finish();
    }

    // Launches speech-to-text intent
    private void startVoiceInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            // Request code 100 is the value onActivityResult checks to pick up the recognised
            // text. If no speech recognizer is installed, the start throws
            // ActivityNotFoundException and a toast is shown instead.
            startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(
                    getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    void sendMessage() {
        AppUtils.getAppPreferences(getApplicationContext());
        // The text is kept in outgoingMessage because SendMessageTask and addLocalMessage both
        // read it later to store and show the sent entry.
        outgoingMessage = messageEdit.getText().toString();
        // The text is percent-encoded and goes in as one path segment of sendUrl.
        String sanitizedMessage = Uri.encode(outgoingMessage);
        // selectedRoles holds underscore-separated role names. Each part is matched by substring
        // (Director and President whole, as Senior Director and Royal President contain them), and
        // every match appends its code. Example: "BD_AD" gives "1,2". With nothing selected,
        // split returns one empty part, nothing matches and allowedRoles stays "".
        String selectedRoleNames = selectedRoles.toString();
        String[] roleParts = selectedRoleNames.split("_");
        for (String part : roleParts) {
            System.out.println("Content = " + part);
            System.out.println("Length = " + part.length());
        }

        String allowedRoles = "";
        // A part that passes several checks adds each code, in check order, and repeated parts
        // repeat codes. For example, "GD_Master" gives "0,3" and "BD_BD" gives "1,1".
        for (int i = 0; i < roleParts.length; i++) {
            String role = roleParts[i];
            if (role.contains("GD") || role.contains("gd")) {
                if (allowedRoles == "")
                    allowedRoles = "0";
                else
                    allowedRoles = allowedRoles + ",0";
            }
            if (role.contains("BD") || role.contains("bd")) {
                if (allowedRoles == "")
                    allowedRoles = "1";
                else
                    allowedRoles = allowedRoles + ",1";
            }
            if (role.contains("AD") || role.contains("ad")) {
                if (allowedRoles == "")
                    allowedRoles = "2";
                else
                    allowedRoles = allowedRoles + ",2";
            }
            if (role.contains("Master") || role.contains("master")) {
                if (allowedRoles == "")
                    allowedRoles = "3";
                else
                    allowedRoles = allowedRoles + ",3";
            }
            if (role.equals("Director") || role.equals("director")) {
                if (allowedRoles == "")
                    allowedRoles = "4";
                else
                    allowedRoles = allowedRoles + ",4";
            }
            if (role.contains("Senior Director") || role.contains("senior director")) {
                if (allowedRoles == "")
                    allowedRoles = "5";
                else
                    allowedRoles = allowedRoles + ",5";
            }
            if (role.equals("President") || role.equals("president")) {
                if (allowedRoles == "")
                    allowedRoles = "6";
                else
                    allowedRoles = allowedRoles + ",6";
            }
            if (role.contains("Admin") || role.contains("admin")) {
                if (allowedRoles == "")
                    allowedRoles = "7";
                else
                    allowedRoles = allowedRoles + ",7";
            }
            if (role.contains("Royal President") || role.contains("royal president")) {
                if (allowedRoles == "")
                    allowedRoles = "8";
                else
                    allowedRoles = allowedRoles + ",8";
            }
        }

        // Example: nodeId N1, text "hi", recipientType downline, roles "1,2", user u and token t
        // give the path Load_mlm_talk_insert/N1/hi/downline/1,2/1/u/t. With no roles, the roles
        // segment is empty.
        sendUrl = "https://wcf.example/Distributor.svc/Load_mlm_talk_insert/"
                + nodeId + "/" + sanitizedMessage + "/" + recipientType + "/"
                + allowedRoles + "/1/" + userId + "/" + authToken;

        // Send to the server if network is available, otherwise just
        // show locally
        NetworkChecker checker = new NetworkChecker();
        boolean connected = checker.isConnected(this);
        // When offline, the text is only stored and shown with the ✗ mark by addLocalMessage.
        if (!connected) {
            addLocalMessage();
        } else {
            SendMessageTask task = new SendMessageTask();
            task.execute();
        }
    }

    // Called after speech recognition sends back recognized text
    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Only the request started by startVoiceInput (code 100) is handled. The first entry of
        // EXTRA_RESULTS, the recognizer's top match, replaces whatever was in the edit box.
        if (reqCode == 100) {
            if (resultCode == RESULT_OK && null != data) {
                List<String> result = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                String recognized = result.get(0);
                messageEdit.setText(recognized);
            }
        }
    }

    // Handle Android Back button
    @Override
    public void onBackPressed() {
        // Back opens the menu screen and finishes this one, rather than returning to the activity
        // below it.
        Intent intent = new Intent(this, NewLookMenu.class);
        startActivity(intent);
        exitScreen();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msgreport);
        // The keyboard stays hidden on entry, and hideKeyboard below also clears focus from the
        // edit box.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        sendButton = (Button) findViewById(R.id.chatSendButton);
        sendButton.setOnClickListener(sendClickListener);

        messageEdit = (EditText) findViewById(R.id.messageEdit);
        progressBar = (ProgressBar) findViewById(R.id.pbchat);
        progressBar.setVisibility(View.GONE);
        messageListView = (ListView) findViewById(R.id.listmsg);

        // statusList and chatItems must exist before any task or loadOfflineMessages runs, because
        // those code paths append to them without null checks.
        statusList = new ArrayList<>();
        chatItems = new ArrayList<>();
        messageStore = new GlazeDbHelper(this);

        // The token and user ID read here go into every request URL built for as long as this
        // screen lives.
        SharedPreferences prefs = AppUtils.getAppPreferences(getApplicationContext());
        authToken = prefs.getString("tokendata", "");
        userId = prefs.getString("uid", "");

        // finish() does not end onCreate, so it returns right after to skip the rest of the
        // setup.
        if ((authToken.equals("")) || (authToken == null)) {
            startActivity(new Intent(this, SplashActivity.class));
            exitScreen();
            return;
        }

        // Set the node ID
        String nId = prefs.getString("nid", "");
        if ((nId != null) && (!nId.equals(""))) {
            this.nodeId = nId;
        }

        hideKeyboard();

        // Show offline messages from DB when not connected
        NetworkChecker checker = new NetworkChecker();
        boolean connected = checker.isConnected(this);
        // On an offline start, only the local store is shown. On an online start,
        // RefreshMessagesTask runs and then starts FetchMessagesTask.
        if (!connected) {
            Toast.makeText(this, "You are not Connected with Internet",
                    Toast.LENGTH_LONG).show();
            loadOfflineMessages();
        } else {
            // Retrieve server messages in background
            messageList = new ArrayList<HashMap<String, String>>();
            messagesUrl = "https://wcf.example/Distributor.svc/Load_getmessage/"
                    + nodeId + "/1/" + userId + "/" + authToken;

            RefreshMessagesTask refreshTask = new RefreshMessagesTask();
            refreshTask.execute();
        }

        // The microphone button is wired after the network branch, so it is set up on both the
        // online and offline paths but not when the token check returned early.
        btnSpeak = (ImageButton) findViewById(R.id.btnSpeak);
        btnSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVoiceInput();
            }
        });
    }

    // ImageButton for microphone
    ImageButton btnSpeak;

    // Create options menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.chatmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    // Handle menu actions
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = null;
        int itemId = item.getItemId();

        // Refresh repeats the online start sequence: a new messageList, a rebuilt messagesUrl,
        // then RefreshMessagesTask and the fetch it starts.
        if (itemId == R.id.action_chatrefresh) {
            messageList = new ArrayList<HashMap<String, String>>();
            messagesUrl = "https://wcf.example/Distributor.svc/Load_getmessage/"
                    + nodeId + "/1/" + userId + "/" + authToken;

            RefreshMessagesTask refTask = new RefreshMessagesTask();
            refTask.execute();
            return true;
        }

        // Back and logout both start their target screen and then finish this one, so this screen
        // is left off the back stack.
        if (itemId == R.id.action_back) {
            intent = new Intent(this, NewLookMenu.class);
            startActivity(intent);
            exitScreen();
            return true;
        }

        if (itemId == R.id.menuLogout) {
            intent = new Intent(this, LogoutActivity.class);
            startActivity(intent);
            exitScreen();
            return true;
        }

        // Home closes this screen through AppUtils.closeActivity rather than exitScreen.
        if (itemId == R.id.menuHome) {
            intent = new Intent(this, NewLookMenu.class);
            startActivity(intent);
            com.mitanor.utility.AppUtils.closeActivity(Activity_MsgReport.this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // Fetch Messages from server AsyncTask
    private class FetchMessagesTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHelper hh = new HttpHelper();
            String responseJson = hh.request(messagesUrl, HttpHelper.GET);

            if (responseJson != null) {
                try {
                    JSONObject jsonObj = new JSONObject(
                            responseJson);
                    resultArray = jsonObj.getJSONArray("Load_getmessageResult");

                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject row = resultArray
                                .getJSONObject(i);
                        HashMap<String, String> messageRow = new HashMap<String, String>();

                        // tokenStatus takes each row's value in turn, so onPostExecute acts on the
                        // last row, and rows whose status is not "1" are skipped. A row missing
                        // any of the keys read here throws JSONException, which ends the loop with
                        // the rows parsed so far.
                        tokenStatus = row.getString("TokenStatus_");
                        if (tokenStatus.equals("1")) {
                            String msgContent = row.getString("msg_");
                            String msgTime = row.getString("msgdatetime_");
                            String sdetail = row.getString("sdetail_");
                            combinedMessages += msgContent;

                            messageRow.put("msg_", msgContent);
                            messageRow.put("msgdatetime_", msgTime);
                            messageRow.put("sdetail_", sdetail);
                            messageRow.put("sdetail_-msgdatetime_", sdetail + "\n" + msgTime);
                            messageList.add(messageRow);
                            // Rows fetched here are only shown. RefreshMessagesTask, which
                            // runs first, stores its rows with "get".
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The activated flag doubles as a marker that the spinner is showing, so the spinner
            // is hidden only if a task turned it on.
            if (progressBar.isActivated()) {
                progressBar.setVisibility(View.GONE);
                progressBar.setActivated(false);
            }
            // With tokenStatus "" (no rows or no response), nothing further happens; any value
            // other than "1" sends the user to SplashActivity.
            if (tokenStatus.equals("1")) {
                try {
                    ListAdapter adapter = new SimpleAdapter(
                            Activity_MsgReport.this, messageList,
                            R.layout.msgreport, new String[]{"msg_",
                            "sdetail_-msgdatetime_"}, new int[]{R.id.txtshowmsg,
                            R.id.tvmsgdt});

                    if (adapter.getCount() != 0) {
                        messageListView.setDivider(null);
                        messageListView.setDividerHeight(0);
                        messageListView.setAdapter(adapter);
                    } else {
                        Toast.makeText(Activity_MsgReport.this,
                                "No Data Available", Toast.LENGTH_LONG).show();
                    }

                    SharedPreferences.Editor edit = AppUtils.getAppPreferences(getApplicationContext())
                            .edit();
                    // The flag is reset to "" once messages have been shown, and commit writes it
                    // synchronously.
                    edit.putString("shownewmsgok", "");
                    edit.commit();
                    // loadOfflineMessages then replaces the server list just attached with
                    // chatItems built from the local store, which RefreshMessagesTask filled. With
                    // an empty store, the server list stays and a toast appears.
                    loadOfflineMessages();

                } catch (Exception e) {
                    Toast.makeText(Activity_MsgReport.this, e.toString(),
                            Toast.LENGTH_LONG).show();
                }
            } else if (!tokenStatus.equals("")) {
                Intent intent = new Intent(Activity_MsgReport.this,
                        SplashActivity.class);
                startActivity(intent);
                exitScreen();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner is turned on unless it is already marked as active.
            if (!progressBar.isActivated()) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setActivated(true);
            }
        }
    }

    // Refresh Messages AsyncTask
    private class RefreshMessagesTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHelper hh = new HttpHelper();
            String responseJson = hh.request(messagesUrl, HttpHelper.GET);

            if (responseJson != null) {
                try {
                    JSONObject jsonObj = new JSONObject(
                            responseJson);
                    resultArray = jsonObj.getJSONArray("Load_getmessageResult");

                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject row = resultArray
                                .getJSONObject(i);
                        HashMap<String, String> messageRow = new HashMap<String, String>();

                        tokenStatus = row.getString("TokenStatus_");
                        if (tokenStatus.equals("1")) {
                            String msgContent = row.getString("msg_");
                            String msgTime = row.getString("msgdatetime_");
                            String sdetail = row.getString("sdetail_");
                            combinedMessages += msgContent;

                            messageRow.put("msg_", msgContent);
                            messageRow.put("msgdatetime_", msgTime);
                            messageRow.put("sdetail_", sdetail);
                            messageRow.put("sdetail_-msgdatetime_", sdetail + "\n" + msgTime);
                            messageList.add(messageRow);
                            // Unlike FetchMessagesTask, each accepted row is also written to the
                            // local store with type "get" and its sender detail, so later offline
                            // loads can show it.
                            messageStore.insertMessage(new MessageRecord(msgContent,
                                    msgTime, "get", "-", "-", sdetail));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressBar.isActivated()) {
                progressBar.setVisibility(View.GONE);
                progressBar.setActivated(false);
            }
            if (tokenStatus.equals("1")) {
                if (progressBar.isActivated()) {
                    progressBar.setVisibility(View.GONE);
                    progressBar.setActivated(false);
                }
                try {
                    ListAdapter adapter = new SimpleAdapter(
                            Activity_MsgReport.this, messageList,
                            R.layout.msgreport, new String[]{"msg_",
                            "sdetail_-msgdatetime_"}, new int[]{R.id.txtshowmsg,
                            R.id.tvmsgdt});

                    if (adapter.getCount() != 0) {
                        messageListView.setDivider(null);
                        messageListView.setDividerHeight(0);
                        messageListView.setAdapter(adapter);
                    } else {
                        Toast.makeText(Activity_MsgReport.this,
                                "No Data Available", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(Activity_MsgReport.this, e.toString(),
                            Toast.LENGTH_LONG).show();
                }

                // After showing the messages, fetch them again
                messageList = new ArrayList<HashMap<String, String>>();
                messagesUrl = "https://wcf.example/Distributor.svc/Load_getmessage/"
                        + nodeId + "/1/" + userId + "/" + authToken;

                FetchMessagesTask fetch = new FetchMessagesTask();
                fetch.execute();

            } else if (tokenStatus.equals("")) {
                messagesUrl = "https://wcf.example/Distributor.svc/Load_getmessage/"
                        + nodeId + "/1/" + userId + "/" + authToken;

                FetchMessagesTask fetch = new FetchMessagesTask();
                fetch.execute();
            } else {
                Intent intent = new Intent(Activity_MsgReport.this,
                        SplashActivity.class);
                startActivity(intent);
                exitScreen();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setActivated(true);
            progressBar.setVisibility(View.VISIBLE);
            // The store's clearReadMessages runs on the UI thread before every refresh request, so
            // it always happens before doInBackground inserts the new rows.
            messageStore.clearReadMessages();
        }
    }

    // Send Message AsyncTask
    private class SendMessageTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHelper hh = new HttpHelper();
            // sendUrl is set by sendMessage just before execute, and this GET request carries the
            // message text in the path.
            String responseJson = hh.request(sendUrl, HttpHelper.GET);

            if (responseJson != null) {
                try {
                    JSONObject jsonObj = new JSONObject(
                            responseJson);
                    resultArray = jsonObj
                            .getJSONArray("Load_mlm_talk_insertResult");

                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject row = resultArray
                                .getJSONObject(i);
                        HashMap<String, String> statusRow = new HashMap<String, String>();

                        // tokenStatus is overwritten by every row, so the post step sees only the
                        // last row's value. With no rows, no response or a JSON error, it stays
                        // "" as set in onPreExecute.
                        tokenStatus = row.getString("TokenStatus_");
                        if (tokenStatus.equals("1")) {
                            sendStatus = row.getString("status_");
                            statusRow.put("status", row.getString("status_"));
                            statusList.add(statusRow);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (tokenStatus.equals("1")) {
                if (progressBar.isActivated()) {
                    progressBar.setVisibility(View.GONE);
                    progressBar.setActivated(false);
                }
                // This adapter is used only for its count, which is the size of statusList; the
                // list view itself is redrawn from chatItems below.
                ListAdapter adapter = new SimpleAdapter(
                        Activity_MsgReport.this, statusList,
                        R.layout.msgreport, new String[]{"status_"},
                        new int[]{R.id.txtshowmsg});
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String currentDateandTime = sdf.format(new Date());

                // Success needs at least one collected status row and a last status_ other than
                // "error" in any letter case. On success, the text is stored and shown with ✓;
                // otherwise addLocalMessage shows it with ✗.
                if (adapter.getCount() != 0
                        && !sendStatus.equalsIgnoreCase("error")) {
                    try {
                        messageStore.insertMessage(new MessageRecord(outgoingMessage,
                                currentDateandTime, "set", "-", "-", ""));
                        messageEdit.setText("");

                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("msg", outgoingMessage);
                        map.put("msgtime", currentDateandTime + " \u2713");
                        map.put("msgtype", "set");
                        map.put("msgtypeto", "-");
                        chatItems.add(map);

                        ReportAdapter chatAdapter = new ReportAdapter(
                                Activity_MsgReport.this,
                                chatItems, R.layout.msgreport, new String[]{
                                "msg", "msgtype"}, new int[]{
                                R.id.txtshowmsg, R.id.tvmsgdt});

                        messageListView.setAdapter(null);
                        messageListView.destroyDrawingCache();
                        messageListView.setDivider(null);
                        messageListView.setDividerHeight(0);
                        messageListView.setAdapter(chatAdapter);
                    } catch (Exception e) {
                        // If storing or redrawing throws, the error text is shown as a toast and
                        // the message falls back to addLocalMessage.
                        Toast.makeText(Activity_MsgReport.this, e.toString(),
                                Toast.LENGTH_LONG).show();
                        addLocalMessage();
                    }
                } else {
                    addLocalMessage();
                }
            } else if (tokenStatus.equals("")) {
                if (progressBar.isActivated()) {
                    progressBar.setVisibility(View.GONE);
                    progressBar.setActivated(false);
                }
                AppUtils.showAlert("No Data Available",
                        Activity_MsgReport.this);
            } else {
                Intent intent = new Intent(Activity_MsgReport.this,
                        SplashActivity.class);
                startActivity(intent);
                exitScreen();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setActivated(true);
            progressBar.setVisibility(View.VISIBLE);
            // Both statuses are reset before the request, so values left by an earlier task cannot
            // decide this send's outcome.
            tokenStatus = "";
            sendStatus = "";
        }
    }
}
