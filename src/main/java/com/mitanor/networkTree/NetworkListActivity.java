/*
 * Shows one node of a network tree as an expandable list, one group per returned member with a
 * single detail child. onResume reads the node id, name and search type from shared preferences,
 * posts a JSON search through Volley, and the response listener turns each data row into a group
 * and child before populateList builds a fresh adapter. The three traverse lists hold the visited
 * path: downline and upline buttons push a node, write it to preferences and call onResume again
 * to reload in place, while going back pops the path and restarts this activity with the shortened
 * lists as intent extras. Preferences are the state every reload reads, so they are written before
 * onResume runs or a restart starts.
 */
package com.mitanor.networkTree;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkListActivity extends AppCompatActivity {

    TextView branchNameView;
    ExpandableListView expandableList;
    TreeListAdapter adapter;
    /**
     * Group rows in response order; recreated in onResume and cleared again before each request,
     * so an older adapter keeps its own list.
     */
    List<NetworkGroup> groups;
    /**
     * Maps each group to its child list; every list built here holds one member made from the same
     * JSON row as its group.
     */
    HashMap<NetworkGroup, List<NetworkMember>> childMap;
    /**
     * Scratch holders for the row being parsed, overwritten on every data row of a response.
     */
    NetworkGroup currentGroup;
    List<NetworkMember> childItems;
    SharedPreferences prefs;
    /**
     * Search type sent unquoted in the request body: "0" for downline searches, "1" for upline,
     * empty values default to "0".
     */
    String treeType = "";
    String treeUid = "";
    String treeName = "";
    LoadingDialog loadingDialog;

    // Path of visited tree nodes (ids, names and search types), used for back navigation
    ArrayList<String> traverseIds;
    ArrayList<String> traverseNames;
    ArrayList<String> traverseTypes;
    /**
     * Created lazily by requestNetworkTree and reused for every reload of this instance; stopped
     * in onDestroy.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The traverse lists are created once per instance, so in-place reloads through onResume
        // keep appending to the same path.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_tree);
        expandableList = (ExpandableListView) findViewById(R.id.expandableListView);
        prefs = AppUtils.getAppPreferences(this);
        branchNameView = findViewById(R.id.tv_branch_name);
        traverseIds = new ArrayList<>();
        traverseNames = new ArrayList<>();
        traverseTypes = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fresh containers for this load; the adapter from an earlier load still points at the
        // previous lists until populateList replaces it.
        groups = new ArrayList<>();
        childMap = new HashMap<>();
        treeUid = prefs.getString("tree_uid", "");
        String nid = prefs.getString("nid", "");
        treeName = prefs.getString("tree_name", "");
        String uid = prefs.getString("uid", "");
        String stTi = prefs.getString("tokendata", "");
        String comeFrom = prefs.getString("comeFromTree", "");

        // The header uses the stored tree_uid, set before the main_upline branch below can replace
        // treeUid with the user's uid.
        branchNameView.setText(treeName + "(" + treeUid + ")");

        // comeFromTree picks how the path is seeded: main_upline pushes the user's own uid,
        // backPress takes the path carried by navigateBack, and Home seeds the root only on an
        // empty path; downline and upline match no branch because their listeners already pushed
        // the node.
        if (comeFrom.equalsIgnoreCase("main_upline")) {
            treeUid = uid;
            traverseIds.add(uid);
            traverseNames.add(treeName);
            String mainType = prefs.getString("stType", "");
            // An empty stored type is recorded as "0", the same default applied to treeType below.
            traverseTypes.add(mainType.equalsIgnoreCase("") ? "0" : mainType);
        } else if (comeFrom.equalsIgnoreCase("backPress")) {
            // These replace the lists made in onCreate with the ones navigateBack placed in the
            // intent.
            traverseIds = getIntent().getStringArrayListExtra("arrTraverseId");
            traverseNames = getIntent().getStringArrayListExtra("arrTraverseName");
            traverseTypes = getIntent().getStringArrayListExtra("arrTraverseType");

        } else if (comeFrom.equalsIgnoreCase("Home") && traverseIds.isEmpty()) {
            traverseIds.add(treeUid);
            traverseNames.add(treeName);
            traverseTypes.add("0");
        }

        treeType = prefs.getString("stType", "");

        if (treeType.equalsIgnoreCase("")) {
            treeType = "0";
        }

        String month_year = prefs.getString("stSelectedMYear", "");
        String url = "https://api.example/Distributor.svc/Network_Tree_Search";
        // The body is assembled by string concatenation with values inserted as they are; for
        // treeUid "A1" and type "1" it contains "ID":"A1" and "type":1, with spmode fixed at 0.
        String stParams = "{" +
                "\"ID\":\"" + treeUid + "\"," +
                "\"Sess_Nid\":\"" + nid + "\"," +
                "\"month_year\":\"" + month_year + "\"," +
                "\"type\":" + treeType + "," +
                "\"spmode\":0," +
                "\"TokkenID\":\"" + uid + "\"," +
                "\"TokkenData\":\"" + stTi + "\"" +
                "}";

        requestNetworkTree(url, stParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so requests still queued are not run after the
        // activity is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Back runs the same path logic as the system back key; Home and Logout start their screen
        // and then close this one.
        switch (item.getItemId()) {
            case R.id.action_back:
                navigateBack();
                return true;
            case R.id.menuHome:
                Intent newLook = new Intent(this, NewLookMenu.class);
                startActivity(newLook);
                AppUtils.closeActivity(this);
                return true;
            case R.id.menuLogout:
                Intent logout = new Intent(this, LogoutActivity.class);
                startActivity(logout);
                AppUtils.closeActivity(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // Goes one node up the visited path, or back to the selection screen at the root
    private void navigateBack() {

        // With path [A,B,C], index size-2 selects B, so B's id, name and type are written, C is
        // removed and a new instance started with comeFromTree backPress loads B from the extras
        // [A,B]; a path of one entry leaves for the selection screen instead.
        if (traverseIds.size() > 1) {
            prefs = AppUtils.getAppPreferences(this);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("stType", traverseTypes.get(traverseTypes.size() - 2));
            editor.putString("comeFromTree", "backPress");
            editor.putString("tree_uid", traverseIds.get(traverseIds.size() - 2));
            editor.putString("tree_name", traverseNames.get(traverseNames.size() - 2));
            // commit writes synchronously, so the values are stored before the new instance reads
            // them in its onResume.
            editor.commit();
            traverseIds.remove(traverseIds.size() - 1);
            traverseNames.remove(traverseNames.size() - 1);
            traverseTypes.remove(traverseTypes.size() - 1);
            // A new instance is started because the traverse lists live in the instance; the
            // shortened lists travel as extras and replace the new instance's empty ones.
            Intent backNetwork = new Intent(this, NetworkListActivity.class);
            backNetwork.putStringArrayListExtra("arrTraverseId", traverseIds);
            backNetwork.putStringArrayListExtra("arrTraverseName", traverseNames);
            backNetwork.putStringArrayListExtra("arrTraverseType", traverseTypes);
            startActivity(backNetwork);
            AppUtils.closeActivity(this);
        } else {
            Intent newCheckNetwork = new Intent(this, NetworkTreeSelData.class);
            startActivity(newCheckNetwork);
            AppUtils.closeActivity(this);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then navigateBack starts the parent node or the
        // selection screen.
        super.onBackPressed();
        navigateBack();
    }

    private void requestNetworkTree(String url, final String stParams) {
        // A new non-cancelable dialog is shown for every request and dismissed only by the
        // response or error listener.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        // Both containers are emptied before the asynchronous fill; the adapter is built only once
        // the response arrives.
        groups.clear();
        childMap.clear();

        String requestBody = stParams;
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        Request<String> stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed before parsing so alerts raised while parsing
                        // are not hidden behind it.
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        JSONArray jArr;
                        try {
                            jArr = new JSONArray(response);
                            String status, groupName;
                            // Ensures only the first error row with TokenStatus_ "1" rolls the
                            // path back, even if the response holds several.
                            boolean pathReverted = false;
                            if (jArr.length() > 0) {
                                for (int i = 0; i < jArr.length(); i++) {
                                    JSONObject jObj = jArr.getJSONObject(i);
                                    // status_ "0" marks a data row; any other value marks a
                                    // message row, and both status_ and TokenStatus_ must exist in
                                    // every row.
                                    status = jObj.getString("status_");
                                    groupName = jObj.getString("TokenStatus_");
                                    if (status.equalsIgnoreCase("0")) {
                                        String stID = jObj.getString("ID_");
                                        String stName = jObj.getString("name_");
                                        String stRank = jObj.getString("rank_name_");
                                        String stJDate = jObj.getString("Joining_Date_");
                                        String stFPurchase = jObj.getString("first_purchase_");
                                        String stGpVolume = jObj.getString("group_volume_");
                                        String stMPlatoon = jObj.getString("master_platoon_");
                                        String stPlatoonIP = jObj.getString("platoon_ip_");
                                        String stMStatus = jObj.getString("master_status_");
                                        String stPV = jObj.getString("pv_");
                                        // The value is discarded, but getString throws
                                        // JSONException when the key is absent, so a row lacking
                                        // it stops parsing like any other missing key.
                                        jObj.getString("second_purchase_");
                                        String stTT = jObj.getString("total_turnover_");

                                        // Group and child are built from the same row, so the
                                        // header and its expanded detail always describe one
                                        // member.
                                        currentGroup = new NetworkGroup(stJDate, stName, stID, stRank, stPV, true, true);
                                        groups.add(currentGroup);
                                        childItems = new ArrayList<>();

                                        NetworkMember aChild = new NetworkMember(stTT, stJDate, stID, stRank, stName, stFPurchase, stPlatoonIP, stPV, stGpVolume, stMPlatoon, stMStatus);
                                        childItems.add(aChild);

                                        // Only groups reporting hasChildren get a child list;
                                        // getChildrenCount returns 0 for any other group.
                                        if (currentGroup.hasChildren) {
                                            childMap.put(currentGroup, childItems);
                                        }
                                    } else {
                                        // Message rows are ignored unless TokenStatus_ is "1", and
                                        // ignored after the path has already been rolled back
                                        // once.
                                        if (!groupName.equalsIgnoreCase("1") || pathReverted) {
                                            continue;
                                        }
                                        String GroupDetail = jObj.getString("TokenMsg_");
                                        // When a node below the root fails, e.g. path [A,B] with
                                        // an error for B, the message is shown, B is popped,
                                        // preferences point back at A and the header reads A's
                                        // name(A); the list is not reloaded for A. At the root the
                                        // alert's OK leaves for the selection screen.
                                        if (traverseIds.size() > 1) {
                                            AppUtils.showAlert(GroupDetail, NetworkListActivity.this);
                                            traverseIds.remove(traverseIds.size() - 1);
                                            traverseNames.remove(traverseNames.size() - 1);
                                            traverseTypes.remove(traverseTypes.size() - 1);
                                            pathReverted = true;
                                            prefs.edit()
                                                    .putString("tree_uid", traverseIds.get(traverseIds.size() - 1))
                                                    .putString("tree_name", traverseNames.get(traverseNames.size() - 1))
                                                    .putString("stType", traverseTypes.get(traverseTypes.size() - 1))
                                                    .commit();
                                            branchNameView.setText(traverseNames.get(traverseNames.size() - 1) + "(" + traverseIds.get(traverseIds.size() - 1) + ")");
                                        } else
                                            showAlert(GroupDetail, NetworkListActivity.this);
                                    }
                                }

                                // Called even when no data rows were found; populateList then
                                // keeps the current list view.
                                populateList();
                            } else
                                showAlert("No Data Found", NetworkListActivity.this);
                        } catch (JSONException e) {
                            // A parse failure is only logged; the dialog is already gone and
                            // populateList is skipped, so the previous list stays on screen.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        // Network and server errors are handed to AppUtils.openErrorPage with this
                        // activity as context.
                        AppUtils.openErrorPage(error, NetworkListActivity.this);
                    }
                }) {
            @Override
            public String getBodyContentType() {
                // Tells the server the body is JSON, matching the string built in onResume.
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                // The body is sent as UTF-8 bytes, matching the charset declared in getBodyContentType().
                return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        // Allows 60 seconds per attempt with Volley's default retry count and backoff, so a
        // timed-out POST can be sent again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    private void populateList() {
        // A new adapter wraps the current lists on every response; an empty one is not attached,
        // so the previous adapter stays visible.
        adapter = new TreeListAdapter(this, groups, childMap);
        if (!adapter.isEmpty()) {
            expandableList.setAdapter(adapter);
        }
    }

    /**
     * Kept as an inner class so its button listeners can reach the activity's traverse lists,
     * preferences and onResume.
     */
    public class TreeListAdapter extends BaseExpandableListAdapter {
        /**
         * Filled in by the click listeners; it is separate from the activity's prefs field of the
         * same name.
         */
        SharedPreferences prefs;
        private Context context;
        private List<NetworkGroup> groups;
        /**
         * Holds the activity's own lists passed in by populateList rather than copies of them.
         */
        private HashMap<NetworkGroup, List<NetworkMember>> childMap;

        public TreeListAdapter(Context context, List<NetworkGroup> groups, HashMap<NetworkGroup, List<NetworkMember>> childMap) {
            this.context = context;
            this.groups = groups;
            this.childMap = childMap;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public NetworkMember getChild(int groupPosition, int childPosition) {
            // Looks up the group's child list through childMap; a group without one would throw,
            // which getChildrenCount prevents by reporting 0 children.
            return this.childMap.get(this.groups.get(groupPosition)).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions, consistent with hasStableIds returning false.
            return childPosition;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            String stName = getChild(groupPosition, childPosition).rank;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.net_list_view_child, null);
            }

            TextView chRank = (TextView) convertView.findViewById(R.id.tv_child_rank_value);
            TextView chName = (TextView) convertView.findViewById(R.id.tv_child_name);
            TextView chFPurchase = (TextView) convertView.findViewById(R.id.tv_child_fpurchase_value);
            TextView chGPV = (TextView) convertView.findViewById(R.id.tv_child_gpvolume_value);
            TextView chMPlatoon = (TextView) convertView.findViewById(R.id.tv_child_mplatoon_value);
            TextView chMStatus = (TextView) convertView.findViewById(R.id.tv_child_mStatus_value);
            TextView chPlatoonIP = (TextView) convertView.findViewById(R.id.tv_child_platoonIp_value);
            TextView chPV = (TextView) convertView.findViewById(R.id.tv_child_pv_value);
            TextView chTT = (TextView) convertView.findViewById(R.id.tv_child_tt_value);
            TextView chJDate = (TextView) convertView.findViewById(R.id.tv_child_jDt_value);
            Button chDownLine = (Button) convertView.findViewById(R.id.downline);
            Button chUpLine = (Button) convertView.findViewById(R.id.upline);
            Button chMainUplineLevel = (Button) convertView.findViewById(R.id.main_upline);

            // Writes the child as the new node with type "0" and comeFromTree "downline", pushes
            // it on the path, then calls onResume directly so this instance reloads for that
            // child.
            chDownLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prefs = AppUtils.getAppPreferences(context);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("stType", "0");
                    editor.putString("comeFromTree", "downline");
                    editor.putString("tree_uid", getChild(groupPosition, childPosition).id.trim());
                    editor.putString("tree_name", getChild(groupPosition, childPosition).name);
                    editor.commit();

                    traverseIds.add(getChild(groupPosition, childPosition).id.trim());
                    traverseNames.add(getChild(groupPosition, childPosition).name);
                    traverseTypes.add("0");

                    // Calling onResume directly runs a full reload in place; because "downline"
                    // matches no branch there, the node pushed above is not added twice.
                    onResume();
                }
            });

            // Same as the downline button but searches with type "1" and pushes "1" on the path.
            chUpLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prefs = AppUtils.getAppPreferences(context);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("stType", "1");
                    editor.putString("comeFromTree", "upline");
                    editor.putString("tree_uid", getChild(groupPosition, childPosition).id.trim());
                    editor.putString("tree_name", getChild(groupPosition, childPosition).name);
                    editor.commit();

                    traverseIds.add(getChild(groupPosition, childPosition).id.trim());
                    traverseNames.add(getChild(groupPosition, childPosition).name);
                    traverseTypes.add("1");
                    onResume();
                }
            });

            // Resets the tree to the logged-in user taken from the name and uid preferences, then
            // restarts this activity with comeFromTree "Home".
            chMainUplineLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prefs = AppUtils.getAppPreferences(NetworkListActivity.this);
                    String userName = prefs.getString("name", "");
                    String userID = prefs.getString("uid", "");

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("stType", "0");
                    editor.putString("tree_uid", userID);
                    editor.putString("tree_name", userName);
                    editor.putString("comeFromTree", "Home");
                    editor.commit();

                    Intent intent = new Intent(NetworkListActivity.this, NetworkListActivity.class);
                    startActivity(intent);
                    // The new instance starts with an empty path, so the Home branch of onResume
                    // seeds it with the user as root.
                    AppUtils.closeActivity(NetworkListActivity.this);
                }
            });

            // Every detail field comes from the one child built from the group's JSON row.
            chRank.setText(getChild(groupPosition, childPosition).rank);
            chName.setText(getChild(groupPosition, childPosition).name);
            chFPurchase.setText(getChild(groupPosition, childPosition).firstPurchase);
            chGPV.setText(getChild(groupPosition, childPosition).groupVolume);
            chMPlatoon.setText(getChild(groupPosition, childPosition).masterPlatoon);
            chMStatus.setText(getChild(groupPosition, childPosition).masterStatus);
            chPlatoonIP.setText(getChild(groupPosition, childPosition).platoonIp);
            chPV.setText(getChild(groupPosition, childPosition).pv);
            chJDate.setText(getChild(groupPosition, childPosition).joiningDate);
            chTT.setText(getChild(groupPosition, childPosition).totalTurnover);

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Groups without a child list report no children instead of failing on the map lookup.
            if (this.childMap.get(this.groups.get(groupPosition)) == null)
                return 0;

            return this.childMap.get(this.groups.get(groupPosition)).size();
        }

        @Override
        public NetworkGroup getGroup(int groupPosition) {
            return this.groups.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return this.groups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            String stName = getGroup(groupPosition).name;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.net_list_view_header, null);
            }

            TextView joiningNetTxt = (TextView) convertView.findViewById(R.id.tv_joining_net);
            TextView downLineTxt = (TextView) convertView.findViewById(R.id.tv_downline_name);
            TextView rankTxt = (TextView) convertView.findViewById(R.id.tv_downline_rank);
            TextView pvTxt = (TextView) convertView.findViewById(R.id.tv_downline_pv);

            downLineTxt.setText(getGroup(groupPosition).getName() + "(" + getGroup(groupPosition).getId().trim() + ")");
            rankTxt.setText("Level: " + getGroup(groupPosition).getRank());
            pvTxt.setText("P.Vol: " + getGroup(groupPosition).getPv());
            joiningNetTxt.setText("Joining Date: " + getGroup(groupPosition).getJoiningDate());

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children are selectable, although their actions come from the buttons inside the
            // row.
            return true;
        }
    }

    /**
     * Shows a non-cancelable alert whose only button leaves for the selection screen and closes
     * this activity; used for an empty response and for a failure at the root of the path.
     */
    public void showAlert(String result, Context context) {
        // Any exception while building or showing the dialog is dropped, so no alert appears in
        // that case.
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Alert");
            builder.setCancelable(false);
            builder.setMessage(result);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(NetworkListActivity.this, NetworkTreeSelData.class);
                    startActivity(intent);
                    AppUtils.closeActivity(NetworkListActivity.this);
                    builder.create().dismiss();
                }
            });
            builder.create().show();
        } catch (Exception ignored) {
        }
    }
}
