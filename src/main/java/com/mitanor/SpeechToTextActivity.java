/*
 * Runs a voice assistant screen that turns one spoken phrase into an action: opening another
 * screen, reading back a value, or fetching incentive data from a web service. Tapping the speak
 * button starts the platform speech recognizer, and onActivityResult passes the top match,
 * lowercased, to handleSpokenCommand, which tests keywords in a fixed order. Incentive requests go
 * out either through a Volley POST, whose raw reply is handed to IncentiveStatementActivity, or
 * through LoadIncentiveTask, whose result is shown and spoken here. Shared preferences supply the
 * user id, token and member type, and several screens are told what to show through preference
 * keys written just before launch.
 */
package com.mitanor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.mitanor.Legal.LegalDocumentActivity;
import com.mitanor.VC.vc_Verification_Head.BDVerifyStep1Refno;
import com.mitanor.distributor.Account.BankUpdateActivity1;
import com.mitanor.distributor.Account.EmailUpdateActivity;
import com.mitanor.distributor.Account.IncentiveActivity;
import com.mitanor.distributor.Account.MobileUpdateActivity;
import com.mitanor.distributor.Account.PanFormActivity;
import com.mitanor.distributor.Account.ProReportActivity;
import com.mitanor.distributor.Account.ProvisionalActivity;
import com.mitanor.distributor.Alert.HomeNoticeActivity;
import com.mitanor.distributor.Complaint.MainActivity;
import com.mitanor.distributor.FAQ.HomeFaqActivity;
import com.mitanor.distributor.MLM.GroupBlllingActivity;
import com.mitanor.distributor.MLM.SelfBillingActivity;
import com.mitanor.distributor.MLMTalk.Activity_MsgReport;
import com.mitanor.distributor.New.GeneratePO.SelectFranchisePOActivity;
import com.mitanor.distributor.Product.HomeProductActivity;
import com.mitanor.distributor.Product.ProDisplay;
import com.mitanor.distributor.ReferenceGenerate.RegStep1Sponsors;
import com.mitanor.distributor.RefundRequest.Refund_Request;
import com.mitanor.distributor.Training.CancelMonthActivity;
import com.mitanor.distributor.Training.RegisterFormActivity;
import com.mitanor.distributor.pohistory.PO_History_Report;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.mlm_reports.IncentiveStatementActivity;
import com.mitanor.new_guest_registration.CommonErrorPage.ExceptionError;
import com.mitanor.profile.ViewEditProfileReport;
import com.mitanor.utility.AppUtils;
import com.mitanor.utility.InternetConnectivityError;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.AuthFailureError;

/**
 * Speech-driven launcher screen. The text view shows the recognized phrase or any reply, and the
 * TextToSpeech engine reads replies aloud.
 */
public class SpeechToTextActivity extends AppCompatActivity {

    /**
     * Month label from the last monthly incentive response; LoadIncentiveTask fills it in the
     * background and reads it back in onPostExecute.
     */
    String monthYear;
    ImageView helpImage;

    /**
     * Top recognizer match in its original case; it is displayed as is, and a lowercased copy is
     * what gets matched.
     */
    String spokenText = "";
    String incentiveUrl = "";
    String memberId = "";
    String subMemberId = "";
    /**
     * Incentive amount string from the same response row as monthYear, used in the spoken reply.
     */
    String incentiveAmount;
    /**
     * Rows handed to the SimpleAdapter in onPostExecute. Each row maps the keys SNO_, MonthYear_
     * and Icentive_ to strings. loadMonthlyIncentive replaces it before each run, and onPreExecute
     * clears it.
     */
    ArrayList<HashMap<String, String>> incentiveList;
    /**
     * JSON array parsed from the monthly incentive response; only its first element is read.
     */
    JSONArray loadResult = null;
    String resultMessage = "";
    /**
     * TokenStatus_ value from the last parsed monthly incentive row. "1" means data is present, ""
     * means nothing was parsed, and any other value sends the user back to SplashActivity.
     */
    String tokenStatus = "";
    /**
     * Shared by both incentive paths. Each creates its own dialog before starting a request, and
     * the matching callback dismisses it.
     */
    LoadingDialog progressDialog;
    TextToSpeech tts;
    /**
     * Set to true when the user says an explicit "open/show monthly incentive" phrase, just before
     * IncentiveActivity is launched.
     */
    Boolean stIsMyIncentive = false;
    private TextView speechTextView;
    private ImageButton speakButton;
    /**
     * Loaded once in onCreate. loadIncentiveStatement reads the uid and tokendata keys from it.
     */
    SharedPreferences prefs;
    /**
     * Created lazily on the first statement request, reused by later ones, and stopped in
     * onDestroy.
     */
    private RequestQueue requestQueue;

    /**
     * Each legal-document helper writes a "legaldoc" value with commit(), which writes
     * synchronously, so the value is stored before LegalDocumentActivity is launched. This one
     * uses the value "Business Training".
     */
    private void openBusinessTraining() {
        SharedPreferences prefs = AppUtils.getPreferences(this.getApplicationContext());
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("legaldoc", "Business Training");
        prefsEditor.commit();
        Intent stnBusinessTraining = new Intent(this, LegalDocumentActivity.class);
        startActivity(stnBusinessTraining);
        AppUtils.applyTransition(this);
    }

    private void openTreeDocument() {
        SharedPreferences prefs = AppUtils.getPreferences(this.getApplicationContext());
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("legaldoc", "tree");
        prefsEditor.commit();
        Intent stnTree = new Intent(this, LegalDocumentActivity.class);
        startActivity(stnTree);
        AppUtils.applyTransition(this);
    }

    /**
     * Finishes this activity. Screens opened through this path replace the assistant rather than
     * stacking on top of it.
     */
    private void closeScreen() {
        finish();
    }

    private void openHelp() {
        Intent intent = new Intent(this, SpeechToTextHelpActivity.class);
        startActivity(intent);

    }

    private void openIncentive() {

        Intent stnIncentive = new Intent(this, IncentiveActivity.class);
        startActivity(stnIncentive);
        AppUtils.applyTransition(this);


    }

    /**
     * Fires the platform recognizer with request code 100, which onActivityResult checks for.
     * Free-form mode with the device's default locale tag allows arbitrary phrases in the user's
     * language.
     */
    private void startVoiceRecognition() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));

        // A device without any recognizer activity throws ActivityNotFoundException here. The user
        // gets a short toast instead of a crash.
        try {
            startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException e) {
            Toast t = Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT);
            t.show();
        }
    }

    /**
     * Dispatches one lowercased phrase. Four tiers are checked in order: explicit
     * monthly-incentive phrases, "incentive" plus a month name, exact help words, and then
     * everything else. In the last tier the exact-match switch runs first, and the keyword else-if
     * chain runs after it on the same text, where the first keyword that matches wins. For
     * example, "update mobile bank" opens the mobile update screen, because "mobile" is tested
     * before "bank".
     */
    @SuppressLint("MissingPermission")
    private void handleSpokenCommand(String spokenCommand) {
        // Short forms are listed only for January and February. Full names come before their short
        // forms, so findMonth returns "january" for "january" even though "jan" would also match.
        String[] months = new String[]{"january", "jan", "february", "feb", "march", "april", "may", "june", "july", "august", "september", "october", "november", "december"};

        // These phrases take priority over the month check below. "show monthly incentive" opens
        // IncentiveActivity even if the phrase also names a month.
        if (spokenCommand.contains("open monthly incentive") || spokenCommand.contains("show monthly incentive")
                || spokenCommand.contains("monthly incentive dikhao") || spokenCommand.contains("monthly incentive kholo")) {
            stIsMyIncentive = true;
            openIncentive();
        } else if (spokenCommand.contains("incentive") && containsMonth(months, spokenCommand)) {
            String monthName = findMonth(months, spokenCommand);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
            String date = simpleDateFormat.format(new Date());
            String showMonth = String.format("%s%s", monthAbbreviation(monthName), date);
            loadIncentiveStatement(String.format("%s%s", date, monthNumber(monthName)), showMonth);
        } else if (spokenCommand.equalsIgnoreCase("help") || spokenCommand.equalsIgnoreCase("trahimam") || spokenCommand.equalsIgnoreCase("madad")) {
            openHelp();
        } else {
            // Exact phrases only. Because this switch has no return, the keyword chain below still
            // runs on the same phrase afterwards.
            switch (spokenCommand) {
                case "today":
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                    String date = simpleDateFormat.format(new Date());
                    speak(date);
                    speechTextView.setText(date);
                    break;
                case "monthly incentive":
                    loadMonthlyIncentive();
                    break;
                // If READ_PHONE_STATE has not been granted, the method returns without speaking
                // anything and skips the keyword chain.
                case "imei":
                    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                        return;
                    }
                    String imeiNo = telephonyManager.getDeviceId();
                    imeiNo = "your device imei is : " + imeiNo;
                    speak(imeiNo);
                    speechTextView.setText(imeiNo);
                    break;
            }

            // Any of these verbs starts the registration group. A phrase with none of the
            // sub-keywords guest, reference or training does nothing, and it also stops the chain
            // from reaching later branches such as mobile or bank.
            if (spokenCommand.contains("register") || spokenCommand.contains("generate") || spokenCommand.contains("generator") || spokenCommand.contains("registration")) {
                if (spokenCommand.contains("guest") || spokenCommand.contains("reference")) {
                    openRegistrationSponsors();
                } else if (spokenCommand.contains("training")) {
                    openRegisterForm();
                }
            } else if (spokenCommand.contains("report")) {
                if (spokenCommand.contains("profile")) {
                    openProfileReport();
                } else if (spokenCommand.contains("promotion")) {
                    openProReport();
                } else if (spokenCommand.contains("provisional") || spokenCommand.contains("provision")) {
                    openProvisional();
                } else if (spokenCommand.contains("leader")) {
                    openLeaderReport();
                } else if (spokenCommand.matches(".*\\bpo\\b.*") || spokenCommand.contains("purchase order")) {
                    openPoHistory();
                }
            } else if (spokenCommand.contains("billing") || spokenCommand.contains("bill")) {
                if (spokenCommand.contains("self")) {
                    openSelfBilling();
                } else if (spokenCommand.contains("group")) {
                    openGroupBilling();
                }
            } else if (spokenCommand.contains("cancel") || spokenCommand.contains("cancellation")) {
                if (spokenCommand.contains("training")) {
                    openCancelMonth();
                }
            } else if (spokenCommand.contains("bd") || spokenCommand.contains("bd verification") || spokenCommand.contains("verification")) {
                if (memberId.equalsIgnoreCase("2") && !subMemberId.equalsIgnoreCase("5")) {
                    openBdVerification();
                }
            } else if (spokenCommand.contains("video")) {
                if (spokenCommand.contains("business training") || spokenCommand.contains("business") || spokenCommand.contains("training")) {
                    openBusinessTraining();
                }
            } else if (spokenCommand.contains("mobile") || spokenCommand.contains("phone")) {
                openMobileUpdate();
            } else if (spokenCommand.contains("product") || spokenCommand.contains("catalog")) {
                openProducts();

            } else if (spokenCommand.contains("po") || spokenCommand.contains("purchase order")) {
                openFranchisePo();
            } else if (spokenCommand.contains("pan") || spokenCommand.contains("pane")) {
                openPanForm();
            } else if (spokenCommand.contains("bank")) {
                openBankUpdate();
            } else if (spokenCommand.contains("email")) {
                openEmailUpdate();
            } else if (spokenCommand.contains("tree") || spokenCommand.contains("free")) {
                openTreeDocument();
            } else if (spokenCommand.contains("grishoryam") || spokenCommand.contains("greece orium") || spokenCommand.contains("grah souryam") || spokenCommand.contains("gree souryam")) {
                openProductDisplay("grihshoryam");
            } else if (spokenCommand.contains("kalkim") || spokenCommand.contains("kakim") || spokenCommand.contains("call kim")) {
                openProductDisplay("kalkim");
            } else if (spokenCommand.contains("colorline") || spokenCommand.contains("color line") || spokenCommand.contains("colourline") || spokenCommand.contains("colour line")) {
                openProductDisplay("colorline");
            } else if (spokenCommand.contains("rupabham") || spokenCommand.contains("rupbham") || spokenCommand.contains("roombham")) {
                openProductDisplay("rupabham");
            } else if (spokenCommand.contains("srigunam") || spokenCommand.contains("shrigunam") || spokenCommand.contains("shreegunam") || spokenCommand.contains("sri kunam") || spokenCommand.contains("sri gunam")) {
                openProductDisplay("srigunam");
            } else if (spokenCommand.contains("krisham") || spokenCommand.contains("kisham")) {
                openProductDisplay("krisham");
            } else if (spokenCommand.contains("nutriflow") || spokenCommand.contains("nutri flow")) {
                openProductDisplay("nutriflow");
            } else if (spokenCommand.contains("alert") || spokenCommand.contains("suchna") || spokenCommand.contains("notification")) {
                openHomeNotice();
            } else if (spokenCommand.contains("faq")) {
                openFaq();
            } else if (spokenCommand.contains("agreement")) {
                openEditorAgreement();
            } else if (spokenCommand.contains("newsletter") || spokenCommand.contains("letter")) {
                openNewsletter();
            } else if (spokenCommand.contains("complaint") || spokenCommand.contains("complain")) {
                openComplaint();
            } else if (spokenCommand.contains("mlm talk") || spokenCommand.contains("talk")) {
                openMessageReport();
            } else if (spokenCommand.contains("refund request") || spokenCommand.contains("refund")) {
                openRefundRequest();
            }
        }

    }

    /**
     * Posts a statement request for one month. monthYear is "yyyyMM", for example "YYYY03", and is
     * the value sent to the server. showMonthYear, for example "Mar-YYYY", is only forwarded for
     * display. The progress dialog stays up until one of the two Volley callbacks dismisses it.
     */
    private void loadIncentiveStatement(String monthYear, String showMonthYear) {

        String regId = prefs.getString("uid", "");
        if (regId == null || regId.equals("")) {
            regId = "";
        }
        String postData;

        // The JSON body is assembled by hand. The stored uid goes into both id and TokkenID,
        // spmode is the literal 0, and TokkenData comes from the saved "tokendata" preference.
        postData = "{\"id\":" + "\"" + regId + "\"," +
                "\"Monthyear\":" + "\"" + monthYear + "\"," +
                "\"spmode\":" + 0 + "," +
                "\"TokkenID\":" + "\"" + regId + "\"," +
                "\"TokkenData\":" + "\"" + prefs.getString("tokendata", "") + "\"}";

        // Not cancelable, so the user cannot dismiss the dialog while the request is still in
        // flight.
        progressDialog = new LoadingDialog(SpeechToTextActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        try {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(this);
            }

            Request<String> stringRequest = new StringRequest(Request.Method.POST, "https://wcf.service.example/incentive.svc/incentive_statement",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Volley delivers callbacks on the main thread, so the dialog and
                            // activity launches can be handled directly here.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            try {
                                // The reply is expected to be a JSON array. Each element with
                                // status_ "1" shows its msg_ text, and the first element with any
                                // other status opens the statement screen.
                                if (response != null) {
                                    JSONArray json = new JSONArray(response);
                                    for (int i = 0; i < json.length(); i++) {
                                        JSONObject parentObject = json.getJSONObject(i);

                                        if (parentObject.getString("status_").equals("1")) {
                                            AppUtils.showMessage(parentObject.getString("msg_"), SpeechToTextActivity.this);

                                        } else {
                                            // The raw response string travels in the intent, with
                                            // is_frm_tts set to true, alongside both month
                                            // formats.
                                            Intent intent = new Intent(SpeechToTextActivity.this, IncentiveStatementActivity.class);
                                            intent.putExtra("stSelectedMYear", monthYear);
                                            intent.putExtra("showstSelectedMYear", showMonthYear);
                                            intent.putExtra("is_frm_tts", true);
                                            intent.putExtra("api_response", response.toString());
                                            startActivity(intent);
                                            AppUtils.applyTransition(SpeechToTextActivity.this);
                                            // Stops after the first launch, so one reply never
                                            // opens the statement screen more than once.
                                            break;
                                        }

                                    }
                                } else {
                                    // A null body sends the user to the generic error screen.
                                    // Parse failures are handled by the catch below instead, which
                                    // shows a retry message.
                                    Intent i = new Intent(SpeechToTextActivity.this, ExceptionError.class);
                                    startActivity(i);
                                    AppUtils.applyTransition(SpeechToTextActivity.this);
                                }

                            } catch (Exception e) {
                                AppUtils.showMessage("Something went wrong !!!Try Again ", SpeechToTextActivity.this);
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    AppUtils.showMessage("Something went wrong !!!Try Again ", SpeechToTextActivity.this);
                }
            }) {
                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

                // Returns the hand-built JSON body as UTF-8 bytes, to match the charset declared
                // in getBodyContentType.
                @Override
                public byte[] getBody() throws AuthFailureError {
                    return postData == null ? null : postData.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                protected String getParamsEncoding() {
                    return "utf-8";
                }

            };
            // Caching is turned off, so each spoken request reaches the server instead of reusing
            // an earlier reply.
            stringRequest.setShouldCache(false);
            // Sets a 60000 ms initial timeout, with Volley's default retry count and backoff
            // multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true if any listed name appears anywhere in the phrase. The loop runs through the
     * whole array without stopping early, and the result matches findMonth returning a non-empty
     * value.
     */
    private boolean containsMonth(String[] months, String spokenCommand) {
        boolean status = false;
        for (int i = 0; i < months.length; i++) {
            if (spokenCommand.contains(months[i])) {
                status = true;
            }
        }
        return status;
    }

    /**
     * Returns the first array entry found in the phrase, in array order, or "" when none is found.
     * The caller checks containsMonth first, so "" does not reach the month mappers.
     */
    private String findMonth(String[] months, String spokenCommand) {

        for (int i = 0; i < months.length; i++) {
            if (spokenCommand.contains(months[i])) {
                return months[i];
            }
        }
        return "";
    }

    /**
     * Same launch pattern as the other legal documents, with the value "editor_agreement".
     */
    private void openEditorAgreement() {
        SharedPreferences prefs = AppUtils.getPreferences(this.getApplicationContext());
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("legaldoc", "editor_agreement");
        prefsEditor.commit();
        Intent intent = new Intent(this, LegalDocumentActivity.class);
        startActivity(intent);
        AppUtils.applyTransition(this);
    }

    /**
     * Stores the id under "productid" with a synchronous commit, then opens ProDisplay with
     * request code 500. onActivityResult here handles only code 100, so whatever ProDisplay
     * returns is ignored.
     */
    private void openProductDisplay(String productId) {
        SharedPreferences prefs = AppUtils.getPreferences(this.getApplicationContext());
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("productid", productId);
        prefsEditor.commit();
        Intent i = new Intent(this, ProDisplay.class);
        startActivityForResult(i, 500);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        AppUtils.applyTransition(this);
    }

    /**
     * Maps a name from the months array to a two-digit number, for example "feb" to "02". Any
     * other input is returned unchanged through the default case.
     */
    private String monthNumber(String month) {
        switch (month) {
            case "january":
            case "jan":
                month = "01";
                break;

            case "february":
            case "feb":
                month = "02";
                break;
            case "march":
                month = "03";
                break;
            case "april":
                month = "04";
                break;
            case "may":
                month = "05";
                break;
            case "june":
                month = "06";
                break;
            case "july":
                month = "07";
                break;
            case "august":
                month = "08";
                break;
            case "september":
                month = "09";
                break;
            case "october":
                month = "10";
                break;
            case "november":
                month = "11";
                break;
            case "december":
                month = "12";
                break;
            default:
                break;
        }
        return month;
    }

    private void openHomeNotice() {
        Intent stnHomeNotice = new Intent(this, HomeNoticeActivity.class);
        startActivity(stnHomeNotice);
        AppUtils.applyTransition(this);

    }

    /**
     * Maps a name to the display prefix placed in front of the year. June and July keep their full
     * names ("June-", "July-"), and the other months use three letters. Any other input is
     * returned unchanged.
     */
    private String monthAbbreviation(String month) {
        switch (month) {
            case "january":
            case "jan":
                month = "Jan-";
                break;
            case "february":
            case "feb":
                month = "Feb-";
                break;
            case "march":
                month = "Mar-";
                break;
            case "april":
                month = "Apr-";
                break;
            case "may":
                month = "May-";
                break;
            case "june":
                month = "June-";
                break;
            case "july":
                month = "July-";
                break;
            case "august":
                month = "Aug-";
                break;
            case "september":
                month = "Sep-";
                break;
            case "october":
                month = "Oct-";
                break;
            case "november":
                month = "Nov-";
                break;
            case "december":
                month = "Dec-";
                break;
            default:
                break;
        }
        return month;
    }

    /**
     * Stores "st_coming_from" = "TTS" before opening the first verification step.
     */
    private void openBdVerification() {
        SharedPreferences prefs = AppUtils.getPreferences(this.getApplicationContext());
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("st_coming_from", "TTS");
        prefsEditor.commit();
        Intent stnBd = new Intent(this, BDVerifyStep1Refno.class);
        startActivity(stnBd);
        AppUtils.applyTransition(this);
    }

    /**
     * Opens bank update and finishes this screen. Unlike most sibling helpers, it passes no "from
     * ai" extra.
     */
    private void openBankUpdate() {
        Intent stnBankUpdate = new Intent(this, BankUpdateActivity1.class);
        startActivity(stnBankUpdate);
        closeScreen();

    }

    /**
     * QUEUE_FLUSH drops any speech still queued or playing, so the newest reply replaces the
     * previous one.
     */
    private void speak(String command) {

        tts.speak(command, TextToSpeech.QUEUE_FLUSH, null);

    }

    private void openComplaint() {
        Intent stnComplaint = new Intent(this, MainActivity.class);
        startActivity(stnComplaint);
        AppUtils.applyTransition(this);
    }

    private void openProfileReport() {
        Intent stnProfileReport = new Intent(this, ViewEditProfileReport.class);
        startActivity(stnProfileReport);
        AppUtils.applyTransition(this);
    }

    private void openEmailUpdate() {
        Intent stnEmailUpdate = new Intent(this, EmailUpdateActivity.class);
        startActivity(stnEmailUpdate);
        AppUtils.applyTransition(this);
    }

    private void openFaq() {
        Intent stnFaq = new Intent(this, HomeFaqActivity.class);
        startActivity(stnFaq);
        AppUtils.applyTransition(this);

    }

    private void openGroupBilling() {
        Intent stnGroupBilling = new Intent(this, GroupBlllingActivity.class);
        startActivity(stnGroupBilling);
        AppUtils.applyTransition(this);

    }

    /**
     * The helpers that pass "from ai" = "ai" all finish this screen afterwards instead of applying
     * the shared transition. This is the pattern for registration, mobile, PAN, products,
     * franchise PO, training cancellation and training registration.
     */
    private void openRegistrationSponsors() {
        Intent stnRegistrationSponsor = new Intent(this, RegStep1Sponsors.class);
        stnRegistrationSponsor.putExtra("from ai", "ai");
        startActivity(stnRegistrationSponsor);
        closeScreen();
    }

    /**
     * Opens LegalDocumentActivity with "legaldoc" set to "leaderreport", written synchronously
     * first.
     */
    private void openLeaderReport() {
        SharedPreferences prefs = AppUtils.getPreferences(this.getApplicationContext());
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("legaldoc", "leaderreport");
        prefsEditor.commit();
        Intent intent = new Intent(this, LegalDocumentActivity.class);
        startActivity(intent);
        AppUtils.applyTransition(this);
    }

    private void openMessageReport() {
        Intent stnMessageReport = new Intent(this, Activity_MsgReport.class);
        startActivity(stnMessageReport);
        AppUtils.applyTransition(this);
    }

    private void openMobileUpdate() {
        Intent stnMobileUpdate = new Intent(this, MobileUpdateActivity.class);
        stnMobileUpdate.putExtra("from ai", "ai");
        startActivity(stnMobileUpdate);
        closeScreen();
    }

    /**
     * Fetches the current monthly incentive through LoadIncentiveTask. The id, uid and token from
     * preferences become the three path segments of the GET URL, in that order. When there is no
     * connection, the connectivity error screen opens and no task starts.
     */
    private void loadMonthlyIncentive() {
        SharedPreferences prefs = AppUtils.getPreferences(this.getApplicationContext());
        String tokenData = prefs.getString("tokendata", "");
        String regIdSel = prefs.getString("uid", "");

        String id = prefs.getString("nid", "");
        if (id == null || id.equals("")) {
            id = "";
        }

        NetworkChecker connectionDetector = new NetworkChecker();

        if (!connectionDetector.isConnected(this)) {
            Intent intent = new Intent(this, InternetConnectivityError.class);
            startActivity(intent);
        } else {
            incentiveUrl = "https://wcf.service.example/Distributor.svc/Load_monthly_incentive/" + id + "/" + regIdSel + "/" + tokenData;
            // The list must exist before execute(), because onPreExecute calls clear() on it.
            incentiveList = new ArrayList<>();

            final LoadIncentiveTask task = new LoadIncentiveTask();
            task.execute();
            // Give up on the request after 25 seconds and show the connectivity error screen
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This is the 25-second watchdog. A task that already finished is left alone.
                    // A running task is cancelled, its dialog is closed, and the error screen
                    // opens. A cancelled AsyncTask never reaches onPostExecute, so nothing is
                    // spoken in that case.
                    if (task.getStatus() == AsyncTask.Status.RUNNING) {
                        task.cancel(true);
                        if (progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                        Intent intent = new Intent(SpeechToTextActivity.this, InternetConnectivityError.class);
                        startActivity(intent);
                    }
                }
            }, 25000);
        }


    }

    private void openNewsletter() {
        Intent stnNewsletter = new Intent(this, com.mitanor.Newsletter.MainActivity.class);
        startActivity(stnNewsletter);
        AppUtils.applyTransition(this);

    }

    private void openPoHistory() {
        Intent stnPoHistory = new Intent(this, PO_History_Report.class);
        startActivity(stnPoHistory);
        AppUtils.applyTransition(this);

    }

    private void openPanForm() {
        Intent stnPanForm = new Intent(this, PanFormActivity.class);
        stnPanForm.putExtra("from ai", "ai");
        startActivity(stnPanForm);
        closeScreen();
    }

    private void openProducts() {
        Intent stnProducts = new Intent(this, HomeProductActivity.class);
        stnProducts.putExtra("from ai", "ai");
        startActivity(stnProducts);
        closeScreen();

    }

    private void openProReport() {
        Intent stnProReport = new Intent(this, ProReportActivity.class);
        startActivity(stnProReport);
        AppUtils.applyTransition(this);

    }

    private void openProvisional() {
        Intent stnProvisionalReport = new Intent(this, ProvisionalActivity.class);
        startActivity(stnProvisionalReport);
        AppUtils.applyTransition(this);
    }

    private void openFranchisePo() {
        Intent stnSelectFranchisePO = new Intent(this, SelectFranchisePOActivity.class);
        stnSelectFranchisePO.putExtra("from ai", "ai");
        startActivity(stnSelectFranchisePO);
        closeScreen();
    }

    private void openRefundRequest() {
        Intent stnRefundReq = new Intent(this, Refund_Request.class);
        startActivity(stnRefundReq);
        AppUtils.applyTransition(this);
    }

    private void openSelfBilling() {
        Intent stnSelfBilling = new Intent(this, SelfBillingActivity.class);
        startActivity(stnSelfBilling);
        AppUtils.applyTransition(this);
    }

    private void openCancelMonth() {
        Intent stnCanMonth = new Intent(this, CancelMonthActivity.class);
        stnCanMonth.putExtra("from ai", "ai");
        startActivity(stnCanMonth);
        closeScreen();
    }

    private void openRegisterForm() {
        Intent stnRegister = new Intent(this, RegisterFormActivity.class);
        stnRegister.putExtra("from ai", "ai");
        startActivity(stnRegister);
        closeScreen();
    }

    /**
     * Handles only the recognizer's request code 100 with RESULT_OK and non-null data. Other
     * codes, cancelled recognition and the ProDisplay result are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100 && resultCode == RESULT_OK && null != data) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Only the first, highest-ranked match is used. It is shown in its original case and
            // dispatched lowercased, because every keyword in handleSpokenCommand is written in
            // lowercase.
            spokenText = result.get(0);
            speechTextView.setText(spokenText);
            handleSpokenCommand(spokenText.toLowerCase());
        }
    }

    /**
     * Runs the default back handling, which finishes this screen, and then explicitly opens
     * NewLookMenu with the shared transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, NewLookMenu.class);
        startActivity(intent);
        AppUtils.applyTransition(this);
    }

    /**
     * Wires up the views, reads the member type once for the verification check, and creates the
     * TextToSpeech engine. Member-type changes made in preferences after this point are not seen
     * until the screen is recreated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speech_to_text);
        prefs = AppUtils.getPreferences(this.getApplicationContext());
        memberId = prefs.getString("memid", "");
        subMemberId = prefs.getString("submemid", "");

        helpImage = findViewById(R.id.ivHelp);
        helpImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHelp();
            }
        });
        speechTextView = findViewById(R.id.txtSpeechInput);
        speakButton = findViewById(R.id.btnSpeak);

        // Engine setup is asynchronous. onInit runs later, and until it succeeds the greeting is
        // not shown.
        tts = new TextToSpeech(getBaseContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // On any status other than ERROR, the language is set to English and the greeting
                // with the stored "name" is displayed. The greeting is shown, not spoken.
                if (status != TextToSpeech.ERROR) {
                    tts.setLanguage(Locale.ENGLISH);
                    String intro = "Hello " + AppUtils.getPreferences(SpeechToTextActivity.this.getApplicationContext()).getString("name", "") + " \nHow can I help you";
                    speechTextView.setText(intro);
                }
            }
        });

        speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVoiceRecognition();
            }
        });


    }

    /**
     * Stops and releases the speech engine and stops the Volley queue before the activity is torn
     * down.
     */
    @Override
    protected void onDestroy() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Loads the monthly incentive through a blocking GET on a background thread and reports the
     * result on the UI thread. It shares its results with the activity only through fields:
     * loadResult, tokenStatus, monthYear, incentiveAmount and incentiveList.
     */
    private class LoadIncentiveTask extends AsyncTask<Void, Void, Void> {

        /**
         * Runs off the main thread, so it only parses and fills fields. All UI work is left to
         * onPostExecute.
         */
        @Override
        protected Void doInBackground(Void... arg0) {

            // Creating service handler class instance
            HttpHelper servicehandlerClient = new HttpHelper();

            // Making a request to URL and getting response
            String jsonStr = servicehandlerClient.request(incentiveUrl, HttpHelper.GET);
            // A null body only logs an error. tokenStatus keeps its previous value, and
            // onPostExecute decides the message from it.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    loadResult = jsonObj.getJSONArray("Load_monthly_incentiveResult");
                    // Only element 0 is read. An empty result array makes getJSONObject(0) throw
                    // JSONException, which is caught below and leaves the fields unchanged.
                    for (int i = 0; i < 1; i++) {
                        JSONObject c = loadResult.getJSONObject(i);
                        tokenStatus = c.getString("TokenStatus_");

                        // Only a row with TokenStatus_ "1" is copied into the list. Its SNO_ is
                        // always stored as an empty string.
                        if (tokenStatus.equals("1")) {

                            monthYear = c.getString("MonthYear_");
                            incentiveAmount = c.getString("Icentive_");
                            HashMap<String, String> incentiveRow = new HashMap<>();

                            incentiveRow.put("SNO_", "");
                            incentiveRow.put("MonthYear_", "" + monthYear);
                            incentiveRow.put("Icentive_", "" + incentiveAmount);
                            incentiveList.add(incentiveRow);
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

        /**
         * Runs on the UI thread after a task that was not cancelled. It closes the dialog, picks a
         * reply from tokenStatus and the row count, then shows and speaks that reply.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (tokenStatus.equals("1")) {
                ListAdapter adapter = new SimpleAdapter(SpeechToTextActivity.this, incentiveList,
                        R.layout.incentive_list, new String[]{"SNO_", "MonthYear_", "Icentive_"}, new int[]{R.id.invno,
                        R.id.invamt, R.id.ip});
                // The adapter's count equals the number of rows in incentiveList, so this branch
                // checks whether a row was added.
                int count = adapter.getCount();
                if (count != 0) {
                    resultMessage = "Your Monthly Incentive for the month " + monthYear + " is " + incentiveAmount;
                } else {
                    resultMessage = "No Data Found";
                }
            } else if (tokenStatus.equals("")) {
                resultMessage = "Currently no data available";
            } else {
                Intent i = new Intent(SpeechToTextActivity.this, SplashActivity.class);
                startActivity(i);
                closeScreen();
                return;

            }

            speechTextView.setText(resultMessage);
            speak(resultMessage);

        }

        /**
         * Creates and shows a non-cancelable dialog on the UI thread before the background work
         * starts, and empties the rows left from any earlier run.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new LoadingDialog(SpeechToTextActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            progressDialog.show();
            incentiveList.clear();
        }

    }
}
