/*
 * Static helpers shared by the app's screens: runtime permission checks and requests, OK-button
 * dialogs, text-to-speech, in-place image recompression and file copying, routing of Volley errors
 * to error screens, keyboard hiding, and a reversible shift cipher over a fixed character set.
 * Every preference accessor returns the same private "glazeapp" file. Each of the many one-line
 * wrappers near the end forwards to a single implementation, so a change in behaviour belongs in
 * that target method. All permission requests use request code 1, and the user's answer arrives
 * later in the activity's onRequestPermissionsResult. The static TextToSpeech field is the only
 * state written at run time.
 */
package com.mitanor.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import com.mitanor.R;
import com.mitanor.new_guest_registration.CommonErrorPage.ExceptionError;
import com.mitanor.new_guest_registration.CommonErrorPage.ServerErrorActivity;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AppUtils {
    /**
     * Alphabet of the cipher, 83 characters long. A character's value is its index here, and
     * shifts wrap past the end back toward index 0. The alphabet has no '&', so encodeString turns
     * & into } before shifting.
     */
    public static String charset = " =abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-~!@^*()_?.,[]}|:;/";
    /**
     * Only used through averageCharIndex: that average is both the shift applied to every
     * character and the value carried in the encoded header.
     */
    public static String encodingKey = "ram";

    /**
     * Opens the app-private preference file; every accessor below returns this same file, so a
     * value written through one is read by all.
     */
    public static SharedPreferences getAppPreferences(Context context){
        return context.getSharedPreferences("glazeapp", Context.MODE_PRIVATE);
    }

    /**
     * Collects whichever of write storage, read storage and camera is not yet granted and asks for
     * all of them in one system dialog. Returns true only when all three were already granted.
     * False means a request was launched and the result will come asynchronously.
     */
    public static Boolean requestStorageAndCameraPermissions(Activity activity){
        int permissionCheck1 = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionCheck2 = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionCheck3 = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionCheck1 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionCheck2 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permissionCheck3 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            return false;
        }
        return true;
    }

    /**
     * Camera only: returns true if camera is already granted; otherwise it requests camera and
     * returns false.
     */
    public static Boolean requestCameraPermission(Activity activity){
        int permissionCheck = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            return false;
        }
        return true;
    }

    /**
     * Requests camera when it is missing but always returns 1, so the result says nothing about
     * the grant.
     */
    public static int requestCameraAccess(Activity activity){
        int permissionCheck = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
        }
        return 1;
    }

    /**
     * Behaves like requestCameraPermission: a missing grant triggers a request, not only a check.
     */
    public static Boolean checkCameraPermission(Activity activity){

        int permissionCheck = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.CAMERA);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            return false;
        }

        return true;
    }

    /**
     * Asks for any missing storage and camera permissions in one dialog and always returns 1;
     * callers must test the grant separately, for example with hasPermissions.
     */
    public static int requestStoragePermissions(Activity activity){

        int permissionCheck1 = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionCheck2 = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionCheck3 = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (permissionCheck1 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permissionCheck2 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionCheck3 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.CAMERA);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
        }
        return 1;
    }

    /**
     * Widest request: camera, both storage permissions and coarse location. Returns true only if
     * none was missing.
     */
    public static Boolean requestAllPermissions(Activity activity){
        int permissionCheck1 = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA);
        int permissionCheck2 = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionCheck3 = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionCheck4 = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (permissionCheck1 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.CAMERA);
        }
        if (permissionCheck2 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permissionCheck3 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permissionCheck4 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            return false;
        }
        return true;
    }

    /**
     * Non-cancellable dialog titled Alert with one OK button, so the back key cannot close it. Any
     * exception while building or showing it is swallowed, so a failure leaves neither a dialog
     * nor an error.
     */
    public static void showAlert(String msg, Context context){
        try{
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(context);
            builder.setTitle("Alert");
            builder.setCancelable(false);
            builder.setMessage(msg);
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            builder.create().dismiss();
                        }
                    });
            builder.create().show();
        }catch(Exception e){

        }
    }

    /**
     * Same dialog as showAlert, but the caller supplies the title.
     */
    public static void showTitledAlert(String title, String msg, Context context){
        try{
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setCancelable(false);
            builder.setMessage(msg);
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            builder.create().dismiss();
                        }
                    });
            builder.create().show();
        }catch(Exception e){

        }
    }

    /**
     * Speaks txt in English. The engine initialises asynchronously, so speaking happens in onInit
     * and only if initialisation did not report ERROR. Any engine from an earlier call is shut
     * down first, so only one stays alive.
     */
    public static void speakText(Context ctx, String txt){
        if (speech != null) {
            speech.shutdown();
        }
        speech = new TextToSpeech(ctx,new TextToSpeech.OnInitListener(){

            @Override
            public void onInit(int arg0) {
                if(arg0 != TextToSpeech.ERROR) {
                    speech.setLanguage(Locale.ENGLISH);
                    speech.speak(txt, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        });
    }

    /**
     * Kept between calls so that the next speakText can shut the previous engine down.
     */
    static TextToSpeech speech;


    /**
     * Rewrites the image at largePath in place as a JPEG at the given quality, which ranges from 0
     * to 100. The bitmap is decoded into memory first, because opening a FileOutputStream on the
     * same path truncates the file. inSampleSize 7 makes the decoder subsample, so the saved image
     * is smaller in dimensions as well as more compressed.
     */
    public static void compressImage(Context context, String largePath, int quality){

        File destinationFile = new File(largePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize =7;

        Bitmap bmp = BitmapFactory.decodeFile(largePath, options);
        FileOutputStream fileOutputStream = null;

        try {
            fileOutputStream = new FileOutputStream(destinationFile);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The first stream only truncated the file. A fresh stream then receives the compressed
        // bitmap. Exceptions are printed, not thrown, so the caller cannot tell whether the
        // rewrite worked.
        try {
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
            FileOutputStream out = new FileOutputStream(destinationFile);

            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Copies source to target, which it creates or overwrites. */
    public static void copyFile(File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            // Copies in 8 KB chunks until read returns -1 at end of stream. try-with-resources
            // closes both streams even if a read or write throws, and the IOException still
            // reaches the caller.
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }

    /**
     * Copies the content behind uri into a new cache file named picked_<millis><suffix> and
     * returns its absolute path. Calls made in different milliseconds therefore get different
     * files. An IOException is rethrown unchecked, and both streams are closed quietly in finally
     * whether or not the copy succeeded.
     */
    public static String copyToCache(Context context, Uri uri, String suffix){
        File out = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + suffix);
        InputStream in = null;
        OutputStream os = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            os = new FileOutputStream(out);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            closeQuietly(in);
            closeQuietly(os);
        }
        return out.getAbsolutePath();
    }

    /**
     * Ignores null and any IOException from close, so it can run in a finally block without
     * masking the exception that is already in flight.
     */
    public static void closeQuietly(Closeable stream){
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            // ignore
        }
    }

    public static void closeActivity(Activity activity){
        activity.finish();
    }

    /**
     * Timeouts and connectivity failures open InternetConnectivityError. Authentication and server
     * errors open ServerErrorActivity. Parse errors open ExceptionError. Any other VolleyError,
     * including a plain one, opens nothing.
     */
    public static void openErrorPage(VolleyError volleyError, Context context){
        if(volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError || volleyError instanceof NetworkError) {
            Intent i=new Intent(context, InternetConnectivityError.class);
            context.startActivity(i);
        } else if(volleyError instanceof AuthFailureError) {
            Intent i=new Intent(context, ServerErrorActivity.class);
            context.startActivity(i);

        } else if(volleyError instanceof ServerError) {
            Intent i=new Intent(context, ServerErrorActivity.class);
            context.startActivity(i);
        }else if(volleyError instanceof ParseError) {
            Intent i=new Intent(context, ExceptionError.class);
            context.startActivity(i);
        }
    }

    /**
     * Hides the soft keyboard through the focused view's window token; with no focused view it
     * does nothing.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /**
     * Reverses encodeString. The input must start with two hex digits equal to the key average
     * plus 100. Next comes one decimal digit giving the checksum's hex length, then the checksum
     * itself, then the shifted text. Each character is shifted down by the average, wrapping below
     * zero to the end of charset, and the recovered indices must add up to the checksum. Any
     * mismatch or parse failure, including a string too short to hold the header, leaves
     * "invalid".
     */
    public static String decodeString(String strIn){
        String strReturn = "invalid";
        try{
            int avgValue = Integer.parseInt(strIn.substring(0, 2), 16) - 100;
            int avg = averageCharIndex(encodingKey);
            if(avgValue == avg){
                int keyLngth = Integer.parseInt(strIn.substring(2, 3));
                int sumLngth = 3+keyLngth;
                int txtSum = Integer.parseInt(strIn.substring(3, sumLngth), 16);
                String reqText = strIn.substring(sumLngth, strIn.length());
                String newTxt = "";
                int charSum = 0;
                for(int j=0; j<reqText.length(); j++){
                    int charVal = charset.indexOf(reqText.charAt(j));
                    int shiftedVal = 0;
                    // With an average of 20, an encoded index of 7 had wrapped and maps back to 83
                    // - (20 - 7) = 70. An encoded index of 22 maps back to 22 - 20 = 2.
                    if(charVal <= avg) {
                        shiftedVal = (charset.length() - (avg - charVal));
                    } else {
                        shiftedVal = (charVal - avg);
                    }
                    charSum += shiftedVal;
                    newTxt = newTxt + charset.charAt(shiftedVal);
                }
                // The recovered text is returned only when its index sum matches the header value,
                // so a corrupted string or a different key yields "invalid".
                if(charSum == txtSum){
                    strReturn = newTxt;
                }
            }
        } catch(Exception ex){

        }
        // Maps } back to &, turns both * and _ into spaces, then trims. The literal "invalid"
        // passes through unchanged.
        strReturn = strReturn.replaceAll("^","_").replaceAll("\\}","&").replaceAll("\\*"," ").replaceAll("\\_"," ").trim();
        return strReturn;
    }

    /**
     * First replaces &, _ and space with }, ^ and *. Each character's charset index is then
     * shifted up by the key average, wrapping past the end, and the original indices are summed as
     * a checksum. Example with an average of 20: the text "a" has index 2 and shifts to 22. The
     * output is "78" (20 + 100 in hex), then "2" (the checksum "02" has two digits), then "02",
     * then charset.charAt(22). Any exception returns "Invalid".
     */
    public static String encodeString(String strIn){
        try{
            strIn = strIn.replaceAll("&", "}").replaceAll("_","^").replaceAll(" ","*");
            int avg = averageCharIndex(encodingKey);
            int totalVal = 0;
            String encryptedStr = "";
            for(int i=0; i<strIn.length();i++){
                int charIndex = charset.indexOf(strIn.charAt(i));
                System.out.println(charIndex);
                totalVal += charIndex;
                // Wraps by subtracting the charset length, so with an average of 20, index 70
                // becomes 90 - 83 = 7.
                if((charIndex+avg) > charset.length()) {
                    encryptedStr = encryptedStr + charset.charAt((charIndex + avg) - charset.length());
                } else {
                    encryptedStr = encryptedStr + charset.charAt(charIndex + avg);
                }

            }
            avg = avg+100;
            return String.format("%02x", avg)+String.format("%02x", totalVal).length()+String.format("%02x", totalVal)+encryptedStr;
        } catch(Exception ex){
            return "Invalid";
        }
    }

    /**
     * Integer mean of the charset indices of str, truncated: indices 3, 4 and 6 give 13 / 3 = 4. A
     * character outside charset counts as -1. An empty string divides by zero and throws
     * ArithmeticException.
     */
    public static int averageCharIndex(String str){
        int sum = 0;
        for(int i=0; i<str.length(); i++){
            int charIndex = charset.indexOf(str.charAt(i));
            sum = sum + charIndex;
        }

        return (sum/str.length());
    }


    /**
     * Shows the OTP terms string in the app's alert theme; unlike showAlert, this dialog can be
     * closed with the back key.
     */
    public static void showOtpTerms(Context context){
        try{
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(context, R.style.AppTheme_Alert);
            builder.setTitle("Info");
            builder.setCancelable(true);
            builder.setMessage(R.string.otp_tnc);
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            builder.create().dismiss();
                        }
                    });
            builder.create().show();
        }catch(Exception e){

        }
    }

    /**
     * Same cancellable info dialog as showOtpTerms, showing the password terms string instead.
     */
    public static void showPasswordTerms(Context context){
        try{
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(context, R.style.AppTheme_Alert);
            builder.setTitle("Info");
            builder.setCancelable(true);
            builder.setMessage(R.string.password_tnc);
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            builder.create().dismiss();
                        }
                    });
            builder.create().show();
        }catch(Exception e){

        }
    }

    /**
     * Asks PackageManager for the package's info: success means the package is installed, and
     * NameNotFoundException or any other exception gives false.
     */
    public static boolean isPackageInstalled(String packagename, Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            try {
                pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        } catch(Exception e){

        }
        return false;
    }

    /**
     * Only tells the user that every permission is needed; it requests nothing and opens no
     * settings.
     */
    public static void showPermissionAlert(Context context){
        try{
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(context);
            builder.setTitle("Alert");
            builder.setCancelable(false);
            builder.setMessage("Must allow all permission to run the Application properly...");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            builder.create().dismiss();
                        }
                    });
            builder.create().show();
        }catch(Exception e){

        }
    }

    // The preference file under the other names the screens call it by.
    public static SharedPreferences getPreferences(Context context){
        return getAppPreferences(context);
    }

    public static SharedPreferences getPrefs(Context context){
        return getAppPreferences(context);
    }

    public static SharedPreferences getSharedPrefs(Context context){
        return getAppPreferences(context);
    }

    public static SharedPreferences initializeSharedPref(Context context){
        return getAppPreferences(context);
    }

    // Slide animation right after startActivity: the new screen comes in from the right.
    public static void applyTransition(Activity activity){
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * These four methods forward unchanged to applyTransition.
     */
    public static void afterStartActivity(Activity activity){
        applyTransition(activity);
    }

    public static void afterNavigation(Activity activity){
        applyTransition(activity);
    }

    public static void applyActivityTransition(Activity activity){
        applyTransition(activity);
    }

    public static void setActivityTransition(Activity activity){
        applyTransition(activity);
    }

    /**
     * Sets the slide animation, then finishes the activity; closeWithTransition forwards here.
     */
    public static void finishWithTransition(Activity activity){
        applyTransition(activity);
        closeActivity(activity);
    }

    public static void closeWithTransition(Activity activity){
        finishWithTransition(activity);
    }

    /**
     * These five names only call finish, with no custom animation.
     */
    public static void CloseActivity(Activity activity){
        closeActivity(activity);
    }

    public static void closeScreen(Activity activity){
        closeActivity(activity);
    }

    public static void finishActivity(Activity activity){
        closeActivity(activity);
    }

    public static void finishScreen(Activity activity){
        closeActivity(activity);
    }

    public static void leaveScreen(Activity activity){
        closeActivity(activity);
    }

    /**
     * All three are showAlert, with its fixed Alert title.
     */
    public static void showMessage(String msg, Context context){
        showAlert(msg, context);
    }

    public static void showMessageDialog(String msg, Context context){
        showAlert(msg, context);
    }

    public static void showAlertDialog(String msg, Context context){
        showAlert(msg, context);
    }

    /**
     * Despite the generic name, this shows the OTP terms dialog.
     */
    public static void showInfo(Context context){
        showOtpTerms(context);
    }

    /**
     * All five route to openErrorPage, so none of them shows a dialog: each starts an error screen
     * or does nothing.
     */
    public static void handleVolleyError(VolleyError volleyError, Context context){
        openErrorPage(volleyError, context);
    }

    public static void showVolleyError(VolleyError volleyError, Context context){
        openErrorPage(volleyError, context);
    }

    public static void showError(VolleyError volleyError, Context context){
        openErrorPage(volleyError, context);
    }

    public static void showErrorDialog(VolleyError volleyError, Context context){
        openErrorPage(volleyError, context);
    }

    public static void showErrorPage(VolleyError volleyError, Context context){
        openErrorPage(volleyError, context);
    }

    /**
     * encodeValue encodes, while decode and convertOtp both run decodeString.
     */
    public static String encodeValue(String strIn){
        return encodeString(strIn);
    }

    public static String decode(String strIn){
        return decodeString(strIn);
    }

    public static String convertOtp(String strIn){
        return decodeString(strIn);
    }

    // Permission checks that only ask, without requesting anything.
    public static boolean hasCameraPermission(Context context){
        // True only when camera is granted; it never shows a dialog.
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requires both the read and the write storage grants.
     */
    public static boolean hasStoragePermission(Context context){
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Needs camera plus both storage permissions. Coarse location, which requestAllPermissions
     * asks for, is not checked.
     */
    public static boolean hasPermissions(Context context){
        return hasCameraPermission(context) && hasStoragePermission(context);
    }

    /**
     * checkPermissions and checkRunTimePermission are both hasPermissions.
     */
    public static boolean checkPermissions(Context context){
        return hasPermissions(context);
    }

    public static boolean checkRunTimePermission(Context context){
        return hasPermissions(context);
    }

    /**
     * Both request helpers forward to requestStoragePermissions, so they also ask for camera and
     * always return 1.
     */
    public static int requestPermissions(Activity activity){
        return requestStoragePermissions(activity);
    }

    public static int requestRunTimePermission(Activity activity){
        return requestStoragePermissions(activity);
    }

    /**
     * Both show the permission alert and nothing more.
     */
    public static void onPermissionDenied(Context context){
        showPermissionAlert(context);
    }

    public static void showPermissionDenied(Context context){
        showPermissionAlert(context);
    }
}
