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
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;

import b.a.a.j_2;
import b.a.a.l;
import b.a.a.m;
import b.a.a.s;
import b.a.a.t;
import b.a.a.u;

import com.mitanor.R;
import com.mitanor.new_guest_registration.CommonErrorPage.ExceptionError;
import com.mitanor.new_guest_registration.CommonErrorPage.ServerErrorActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AppUtils {
    public static String charset = " =abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-~!@^*()_?.,[]}|:;/";
    public static String encodingKey = "ram";

    public static SharedPreferences getAppPreferences(Context context){
        return context.getSharedPreferences("glazeapp", Context.MODE_PRIVATE);
    }

    public static Boolean requestStorageAndCameraPermissions(Activity activity){
        int permissionCheck1 = androidx.core.content.a_2.a(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionCheck2 = androidx.core.content.a_2.a(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionCheck3 = androidx.core.content.a_2.a(activity, android.Manifest.permission.CAMERA);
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
            return false;
        }
        return true;
    }

    public static Boolean requestCameraPermission(Activity activity){
        int permissionCheck = androidx.core.content.a_2.a(activity, android.Manifest.permission.CAMERA);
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

    public static int requestCameraAccess(Activity activity){
        int permissionCheck = androidx.core.content.a_2.a(activity, android.Manifest.permission.CAMERA);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
        }
        return 1;
    }

    public static Boolean checkCameraPermission(Activity activity){

        int permissionCheck = androidx.core.content.a_2.a(activity, android.Manifest.permission.CAMERA);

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

    public static int requestStoragePermissions(Activity activity){

        int permissionCheck1 = androidx.core.content.a_2.a(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionCheck2 = androidx.core.content.a_2.a(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionCheck3 = androidx.core.content.a_2.a(activity, android.Manifest.permission.CAMERA);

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

    public static Boolean requestAllPermissions(Activity activity){
        int permissionCheck1 = androidx.core.content.a_2.a(activity, android.Manifest.permission.CAMERA);
        int permissionCheck2 = androidx.core.content.a_2.a(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionCheck3 = androidx.core.content.a_2.a(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionCheck4 = androidx.core.content.a_2.a(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION);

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

    public static void speakText(Context ctx, String txt){
        speech = new TextToSpeech(ctx,new TextToSpeech.OnInitListener(){

            @Override
            public void onInit(int arg0) {
                if(arg0 != TextToSpeech.ERROR)
                    speech.setLanguage(Locale.ENGLISH);
            }
        });
        speech.speak(txt, speech.QUEUE_FLUSH, null);
    }

    static TextToSpeech speech;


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
        try {
            FileOutputStream out = new FileOutputStream(destinationFile);

            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void closeActivity(Activity activity){
        activity.finish();
    }

    public static void openErrorPage(u volleyError, Context context){
        if(volleyError instanceof t || volleyError instanceof l || volleyError instanceof j_2) {
            Intent i=new Intent(context, InternetConnectivityError.class);
            context.startActivity(i);
        } else if(volleyError instanceof b.a.a.a_2) {
            Intent i=new Intent(context, ServerErrorActivity.class);
            context.startActivity(i);

        } else if(volleyError instanceof s) {
            Intent i=new Intent(context, ServerErrorActivity.class);
            context.startActivity(i);
        }else if(volleyError instanceof m) {
            Intent i=new Intent(context, ExceptionError.class);
            context.startActivity(i);
        }
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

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
                    if(charVal <= avg) {
                        shiftedVal = (charset.length() - (avg - charVal));
                    } else {
                        shiftedVal = (charVal - avg);
                    }
                    charSum += shiftedVal;
                    newTxt = newTxt + charset.charAt(shiftedVal);
                }
                if(charSum == txtSum){
                    strReturn = newTxt;
                }
            }
        } catch(Exception ex){

        }
        strReturn = strReturn.replaceAll("^","_").replaceAll("\\}","&").replaceAll("\\*"," ").replaceAll("\\_"," ").trim();
        return strReturn;
    }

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

    public static int averageCharIndex(String str){
        int sum = 0;
        for(int i=0; i<str.length(); i++){
            int charIndex = charset.indexOf(str.charAt(i));
            sum = sum + charIndex;
        }

        return (sum/str.length());
    }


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
}
