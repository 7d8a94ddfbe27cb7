package com.mitanor.distributor.MLMTalk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Toast;

import com.mitanor.R;
import com.mitanor.utility.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

 class ReportClickListener implements View.OnClickListener {

	/** The reference to the activity that owns and uses this listener. */
	final Activity_MsgReport activity;

	/**
	 * Creates a new ReportClickListener instance for the specified activity.
	 *
	 * @param a the Activity_MsgReport instance that this listener will handle
	 */
	ReportClickListener(Activity_MsgReport a) {
		activity = a;
	}

	/**
	 * Handles the click event by either showing an information dialog
	 * for special commands or presenting a selection dialog for message recipient levels.
	 * Validates input and determines appropriate actions based on message content.
	 *
	 * @param v The view that was clicked
	 */
	@Override
	public void onClick(View v) {
		// Get the message text from input field
		String msg = activity.messageEdit.getText().toString();

		if (!activity.messageEdit.getText().toString().equals("")) {
			// Handle special commands that show information dialogs
			if (msg.equalsIgnoreCase("*#06#") || msg.equalsIgnoreCase("today")) {
				showInfoDialog(msg);
			} else {
				// Show selection dialog for recipient level
				try {
					// Create builder with the activity as the context
					final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

					// Set the dialog title
					alertDialog.setTitle("Select Level");

					// Set a positive button and its click listener on alert dialog
					alertDialog.setPositiveButton("To Upline", new UplineClickListener(this));

					// Set negative button and its click listener on alert dialog
					alertDialog.setNegativeButton("To Downline", new DownlineClickListener(this));

					// Show alert dialog
					alertDialog.create().show();

				} catch (Exception e) {
					// Silently catch exceptions when alert dialog cannot be shown
				}
			}
		}
	}

	/**
	 * Displays an information dialog with device information based on the provided message.
	 * Shows different information depending on the command received.
	 *
	 * @param msg The message containing the information request command
	 */
	private void showInfoDialog(String msg) {
		String message = "";
		switch (msg.toLowerCase(Locale.ROOT)) {
			case "*#06#":
				// Get and display the device's IMEI number
				TelephonyManager telephonyManager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
				if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
					// Stop here if we don't have required permission
					return;
				}
				try {
					message = "Show Your IMEI No of Mobile:\n IMEI No of Your Mobile\n" + telephonyManager.getDeviceId();
				} catch (SecurityException e) {
					// Stop here if the device ID cannot be read
					return;
				}
				break;
			case "today":
				// Get and display the current date and time
				@SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				message = sdf.format(new Date());
				break;
			case "adminlevel" :
				// Get and show the admin level from shared preferences
				SharedPreferences SP = AppUtils.getPreferences(activity.getApplicationContext());
				String alevel = SP.getString("adminlevel", "");
				if (alevel == null || alevel.equals("")) {
					alevel = "";
				}
				message = "Admin Level: " + alevel;
				break;
		}
		// Configure the information dialog
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
		// Set the dialog title and message
		alertDialog.setTitle("Information");
		alertDialog.setMessage(message);
		// Set a positive button and its click listener on alert dialog
		alertDialog.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Dismiss the dialog when OK is clicked
			}
		});
		// Display the information dialog
		alertDialog.show();
	}

	/**
	 * Displays a dialog allowing the user to select upline receivers
	 * based on the user's rank.
	 */
	final void showUplineDialog() {
		// Get user's rank from shared preferences
		SharedPreferences SP = AppUtils.getPreferences(activity.getApplicationContext());
		activity.selectedRoles.setLength(0);
		String roles = SP.getString("rank", "");
		if (roles == null || roles.equals("")) {
			roles = "";
		}
		activity.selectedOptions = new ArrayList<String>();
		activity.selectedOptions.add("Please Select");
		activity.selectedOptions.add("To All");

		int rankLevel;

		switch (roles.toLowerCase(Locale.ROOT)) {
			case "Director":
			case "director":

				rankLevel = 8;
				break;
			case "Senior Director":
			case "senior director":

				rankLevel = 10;
				break;
			case "Master":
			case "master":

				rankLevel = 6;
				break;
			case "Royal President":
			case "royal president":

				rankLevel = 14;
				break;
			case "President":
			case "president":

				rankLevel = 12;
				break;
			case "AD":
			case "ad":
				rankLevel = 4;
				break;
			case "BD":
			case "bd":
				rankLevel = 2;
				break;
			case "GD":
			case "gd":
				rankLevel = 0;
				break;
			default:
				rankLevel = -1;
				break;
		}

		switch (rankLevel) {
			case 0:
			case 1:
				// Appropriate receiver list for gd

				activity.receiverArrayRes = R.array.rankupbd;
				activity.receiverCount = 9;
				break;
			case 2:
			case 3:
				// Appropriate receiver list for bd

				activity.receiverArrayRes = R.array.rankupcd;
				activity.receiverCount = 8;
				break;

			case 4:
			case 5:
				// Appropriate receiver list for ad
				activity.receiverArrayRes =R.array.rankuppd;
				activity.receiverCount = 7;
				break;

			case 6:
			case 7:
				// Appropriate receiver list for master
				activity.receiverArrayRes = R.array.rankuped;
				activity.receiverCount = 6;
				break;

			case 8:
			case 9:
				// Appropriate receiver list for director
				activity.receiverArrayRes = R.array.rankupsd;
				activity.receiverCount = 5;
				break;

			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:

				// Appropriate receiver list for senior director and presidents

				activity.receiverArrayRes = R.array.rankuprd;
				activity.receiverCount = 4;
				break;
			default:
				// Unknown rank: no receiver list to offer
				return;
		}

		final ArrayList SelectedItems = new ArrayList(); // Stores selected receiver indices

		boolean[] checks = new boolean[activity.receiverCount];
		Arrays.fill(checks, false);

		try {
			// Create builder with the activity as the context
			activity.dialogBuilder = new AlertDialog.Builder(activity);

			// Set the dialog title and receiver choices
			activity.dialogBuilder
					.setTitle("Choose Upline Receivers")
					.setMultiChoiceItems(activity.receiverArrayRes, checks,
							new SelectionChangeListener(this,SelectedItems));

			// Set a positive button and its click listener on alert dialog
			activity.dialogBuilder.setPositiveButton(
					"OK",
					new UplineSelectionListener(this,SelectedItems));

			// Show alert dialog
			activity.dialogBuilder.show();
		} catch (Exception e) {
			Toast toast = Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG);
			toast.show();
		}
	}

	/**
	 * Displays a dialog allowing the user to select downline receivers
	 * based on the user's rank.
	 */
	final void showDownlineDialog() {

		// Get user's rank from shared preferences
		SharedPreferences SP = AppUtils.getPreferences(activity.getApplicationContext());
		activity.selectedRoles.setLength(0);

		String roles = SP.getString("rank", "");
		if (roles == null || roles.equals("")) {
			roles = "";
		}
		activity.selectedOptions = new ArrayList<String>();
		activity.selectedOptions.add("Please Select");
		activity.selectedOptions.add("To All");

		int rankLevel;

		switch (roles.toLowerCase(Locale.ROOT)) {
			case "Director":
			case "director":

				rankLevel = 8;
				break;
			case "Senior Director":
			case "senior director":

				rankLevel = 10;
				break;
			case "Master":
			case "master":

				rankLevel = 6;
				break;
			case "Royal President":
			case "royal president":

				rankLevel = 15;
				break;
            case "President":
            case "president":

                rankLevel = 13;
                break;
			case "AD":
			case "ad":
				rankLevel = 4;
				break;
			case "BD":
			case "bd":
				rankLevel = 2;
				break;
			case "GD":
			case "gd":
				rankLevel = 0;
				break;
			default:
				rankLevel = -1;
				break;
		}

		switch (rankLevel) {
			case 0:
			case 1:
				// Appropriate receiver list for gd
					activity.receiverArrayRes = R.array.rankdownbd;
					activity.receiverCount = 1;
				break;
			case 2:
			case 3:
				// Appropriate receiver list for bd
				activity.receiverArrayRes = R.array.rankdowncd;
				activity.receiverCount = 2;
				break;

			case 4:
			case 5:
				// Appropriate receiver list for ad
				activity.receiverArrayRes =R.array.rankdownpd;
				activity.receiverCount = 3;
				break;

			case 6:
			case 7:
				// Appropriate receiver list for master
				activity.receiverArrayRes = R.array.rankdowned;
				activity.receiverCount = 4;
				break;

			case 8:
			case 9:
				// Appropriate receiver list for director
				activity.receiverArrayRes = R.array.rankdownsd;
				activity.receiverCount = 5;
				break;

			case 10:
			case 11:
			case 12:
            case 13:
			case 14:
			case 15:

				// Appropriate receiver list for senior director and presidents
				activity.receiverArrayRes = R.array.rankdownrd;
				activity.receiverCount = 9;
				break;
			default:
				// Unknown rank: no receiver list to offer
				return;
		}

		final ArrayList SelectedItems = new ArrayList();

		boolean[] checks = new boolean[activity.receiverCount];
		Arrays.fill(checks,false);

		try {
			// Create builder with the activity as the context
			activity.dialogBuilder = new AlertDialog.Builder(activity);

			// Set the dialog title and receiver choices
			activity.dialogBuilder
					.setTitle("Choose Receivers")
					.setMultiChoiceItems(activity.receiverArrayRes,checks, new ReceiverCheckListener(this,SelectedItems));

			// Set a positive button and its click listener on alert dialog
			activity.dialogBuilder.setPositiveButton("OK", new DownlineSelectionListener(this,SelectedItems));

			// Show alert dialog
			activity.dialogBuilder.show();
		} catch (Exception e) {
			Toast toast = Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG);
			toast.show();
		}
	}
}
