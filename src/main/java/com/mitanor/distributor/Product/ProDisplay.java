/*
 * Shows the product list for one product group and a detail dialog for the row the user taps.
 * onResume reads the group id and login token from preferences, and configureProductSource picks
 * three sources: a JSON list endpoint, a product XML and a usage XML. startLoadingWithTimeout runs
 * LoadProductsTask, whose background step parseProductList fills parallel arrays and the adapter's
 * row list. Its onPostExecute binds the adapter and starts loadProductXml, which chains
 * loadUsageDirections. A tap runs openSelectedProduct, which matches the row code against the XML
 * codes and opens showProductDetails; that dialog's share button captures the dialog content to a
 * file and sends it.
 */
package com.mitanor.distributor.Product;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.xml.XmlDocument;
import com.mitanor.utility.AppUtils;
import com.mitanor.utility.InternetConnectivityError;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProDisplay extends AppCompatActivity {
	/**
	 * Request code returned by AppUtils.requestStoragePermissions; onRequestPermissionsResult only
	 * acts on a result whose code equals this value.
	 */
	int storagePermissionCode;
	String displayName="";
	/**
	 * Read once in onCreate and set to true after a grant, so a permission granted later is seen
	 * without restarting the activity.
	 */
	Boolean storagePermitted=false;
	String ipText="";
	String dpText="";
	String skuText="";
	String  productCodeText="";
	/**
	 * Position of the tapped list row, used as the index into productCodes, productNames,
	 * dpValues, ipValues and skuValues.
	 */
	int selectedPosition;
	Bitmap productBitmap;
	File imageFile;
	 Dialog productDialog;
	 Button okButton;
	 ImageView productImage;
	 TextView productNameView;
	 TextView productCodeView;
	 TextView skuView;
	 TextView dpView;
	 TextView ipView;
	 TextView descriptionView;
	 TextView usageDirectionView;
	 ImageButton socialLinkButton;
    /**
     * Filled by loadProductXml in the order of the product XML's categories; openSelectedProduct
     * searches this array for the row's code.
     */
    String[] xmlProductCodes;
    String[] xmlProductImageUrls;
    /**
     * Filled by loadUsageDirections in the usage XML's category order and read with the same index
     * as xmlProductCodes.
     */
    String[] productDifs;
    String[] productDirections;
	private ListView listView;
	String productId;
	SharedPreferences prefs;
	String productXmlUrl="";
	String usageXmlUrl="";
	final Context context = this;
	TextView titleView;
	String directionText = "";
	String descriptionText = "";
	String imageUrl = "";
	String tokenData = "";
	String userId = "";
	String tokenStatus = "";
	/**
	 * Parallel arrays sized to the JSON result, one slot per record at the record's index; records
	 * skipped by parseProductList leave their slots null.
	 */
	String[] productCodes;
	String[] productNames;
	String[] dpValues;
	String[] ipValues;
	String[] skuValues;
	String[] firstLetters;
	JSONObject responseJson;
	JSONArray productArray;
	String productCode;
	String productName;
	String dpValue;
	String ipValue;
	String skuValue;
	ProgressDialog progressDialog;
	HashMap<String, String> productRow;
	List<HashMap<String, String>> productList;
	SimpleAdapter adapter;
	/**
	 * Used as the parse loop counter, so after a full parse it equals the record count;
	 * onPostExecute copies it into lastPosition.
	 */
	int productIndex;
	String listUrl;
	int lastPosition;
	/**
	 * Created lazily by getRequestQueue and stopped in onDestroy.
	 */
	private RequestQueue requestQueue;


	@Override
	public void onBackPressed() {
		// Goes to HomeProductActivity and finishes this screen instead of the default back
		// behaviour; any exception is swallowed.
		try {
			Intent intent = new Intent(this,  HomeProductActivity.class);
			startActivity(intent);
			closeActivity();
		}catch (Exception e)
		{
		}
	}

    /**
     * Builds the text one read() at a time until read() returns -1 at end of stream, casting each
     * returned value to a char.
     */
    public static String readAll(Reader rd) throws IOException {
		try {
			StringBuilder sb = new StringBuilder();
			int cp;
			while ((cp = rd.read()) != -1) {
				sb.append((char) cp);
			}
			return sb.toString();
		}catch (Exception e)
		{
			return e.toString();
		}
    }

    /**
     * Blocking network read, so it is only called from LoadProductsTask's background thread; the
     * stream is closed in finally even when the body is not a JSON object and the constructor
     * throws JSONException.
     */
    public static JSONObject readJsonFromUrl(String url) throws IOException, JSONException {
        InputStream is = new URL(url).openStream();
        try {
            BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
            String jsonText = readAll(rd);
            return new JSONObject(jsonText);
        } finally {
            is.close();
        }
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_listing);
		// Permission state is checked once here; onResume, which runs after this, does all the
		// loading.
		storagePermitted= AppUtils.hasStoragePermission(this);
	}
	/**
	 * Second request of the chain started by loadProductXml; it fills productDifs and
	 * productDirections, which openSelectedProduct needs before any detail dialog can open.
	 */
	private void loadUsageDirections() {

		progressDialog.setMessage("Loading...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		StringRequest request = new StringRequest(
						Request.Method.GET,
						usageXmlUrl,
							new Response.Listener<String>(){
								@Override
								public void onResponse(String response) {
	                            if (progressDialog.isShowing()) {
	                                progressDialog.dismiss();
	                            }
									String cleanedXml;
									// Two fixed marker strings are removed from the raw response
									// before it is handed to XmlDocument.
									cleanedXml= response.replace("Ã¯Â»Â¿", "");
			                        cleanedXml= cleanedXml.replace("ï»¿", "");


			                        XmlDocument xml_document = new  XmlDocument.XmlDocumentBuilder(cleanedXml).build();
	                            // An empty body after cleaning shows the "No data found" alert and
	                            // leaves the direction arrays as they were.
	                            if (!cleanedXml.equals("")) {
									String jsonString = xml_document.toJsonString();
	                                try {
	                                    JSONObject json = new JSONObject(jsonString);
	                                    // The converted JSON must hold a PRODUCT object containing
	                                    // a PRODUCTCATEGORY array; a missing key throws
	                                    // JSONException, which is caught below.
	                                    JSONObject orgResponse = json.getJSONObject("PRODUCT");
	                                    JSONArray category_array = orgResponse.getJSONArray("PRODUCTCATEGORY");
	                                    // Both arrays are allocated before the loop, so a failure
	                                    // partway through leaves later slots null.
	                                    productDifs = new String[category_array.length()];
	                                    productDirections = new String[category_array.length()];
	                                    for (int k = 0; k < category_array.length(); k++) {
	                                        JSONObject c = category_array.getJSONObject(k);
	                                        productDifs[k] = c.getString("DIF");
	                                        productDirections[k] = c.getString("DIRECTION");
	                                    }
	                                } catch (JSONException e) {
	                                    e.printStackTrace();
										if (progressDialog.isShowing()) {
											progressDialog.dismiss();
										}
	                                }
	                            }else {
									AppUtils.showAlert("No data found",ProDisplay.this);
								}

								}
							},
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
									AppUtils.showAlert(error.toString(),ProDisplay.this);
                                }
                            });
	    getRequestQueue().add(request);
	}
	/**
	 * Copies the tapped row's fields and the matching XML entry into the display fields, then
	 * opens the dialog only when a match with non-blank texts was found.
	 */
	private void openSelectedProduct()
	{
		try {
			Boolean proceed = false;
			// Cleared first so that a failed search cannot show the texts of a previously opened
			// product.
			directionText = "";
			descriptionText = "";
			// If the product XML has not loaded yet, xmlProductCodes is null, the length access
			// throws, and the catch shows the toast. Example: row 2 with code P10 matching XML
			// entry 5 takes the image and texts from entry 5 and the name, prices and SKU from row
			// 2.
			for (int j = 0; j < xmlProductCodes.length; j++) {
			    // Index j is also used for productDirections and productDifs, so this assumes the
			    // usage XML lists categories in the same order and number as the product XML. A
			    // shorter usage array or a null one throws, and the catch below shows the
			    // "No details found" toast.
			    if (xmlProductCodes[j].equalsIgnoreCase(productCodes[selectedPosition])) {
			         // The XML holds a relative image path, which is joined to a fixed catalog
			         // base address.
			         imageUrl="https://www.catalog.example/" + xmlProductImageUrls[j];
			         directionText = productDirections[j];
			         descriptionText = productDifs[j];
					 displayName=productNames[selectedPosition];
			     	  ipText=ipValues[selectedPosition];
					  dpText=dpValues[selectedPosition];
					  skuText=skuValues[selectedPosition];
					  productCodeText=productCodes[selectedPosition];
			           proceed = true;
			   }
			   // Stops at the first case-insensitive match, so later XML entries with the same
			   // code are never used.
			   if (proceed) {
			        break;
			    }
			}

			// A matched product whose direction or description is empty or whitespace still gets
			// the "No details found" toast rather than a half-filled dialog.
			if (!directionText.trim().equals("") && !descriptionText.trim().equals("") && proceed) {
                showProductDetails();
			} else {
			    Toast.makeText(ProDisplay.this, "No details found", Toast.LENGTH_LONG).show();
			}
		}catch (Exception e)
		{
			Toast.makeText(ProDisplay.this, "No details found", Toast.LENGTH_LONG).show();
		}

	}
	/**
	 * imageFile is null when saveBitmapToFile failed, so no chooser is started.
	 */
	private void shareProductImage() {
		if (imageFile == null) {
			Toast.makeText(ProDisplay.this, "Unable to share", Toast.LENGTH_LONG).show();
			return;
		}
		// FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside
		// the paths configured for that provider authority.
		Uri uri = FileProvider.getUriForFile(ProDisplay.this, "com.mitanor.fileProvider", imageFile);
		Intent share = new Intent();
		share.setAction(Intent.ACTION_SEND);
		share.setType("image/*");
		share.putExtra(Intent.EXTRA_SUBJECT, "Product Details");
		share.putExtra(Intent.EXTRA_TEXT, "Product Details");
		share.putExtra(Intent.EXTRA_STREAM, uri);
		// Lets the chosen receiving app read the content URI without holding storage permission
		// itself.
		share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(Intent.createChooser(share, "Share via"));
	}
	/**
	 * Always writes to the same file in external storage, so each share overwrites the previous
	 * image; the data is JPEG-compressed at quality 100.
	 */
	public void saveBitmapToFile(Bitmap bitmap) {

		imageFile = new File(Environment.getExternalStorageDirectory() +"/product_details.png");

		try {

			FileOutputStream out = new FileOutputStream(imageFile);

			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();

		} catch (FileNotFoundException e) {
			Log.e("GREC", e.getMessage(), e);
			// Resetting imageFile to null is how shareProductImage learns that the write failed.
			imageFile = null;
		} catch (IOException e) {
			Log.e("GREC", e.getMessage(), e);
			imageFile = null;
		}
	}
	void closeActivity() {
		finish();
	}
	/**
	 * One queue per activity, created on first use and reused by both XML loaders.
	 */
	private RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this);
		}
		return requestQueue;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The queue only exists if a request was made, so the null check covers a screen closed
		// before any XML load.
		if (requestQueue != null) {
			requestQueue.stop();
		}
	}
	/**
	 * Loads the product list off the main thread; the progress dialog it shows must already exist,
	 * which onResume ensures before starting it.
	 */
	class LoadProductsTask extends AsyncTask<Object, Object, Object> {
		@Override
		protected void onPreExecute() {
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected Object doInBackground(Object... params) {
			// The returned object carries no data; all results go into the activity fields that
			// onPostExecute reads.
			parseProductList();
			return new Object();
		}

		@Override
		protected void onPostExecute(Object result) {

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// tokenStatus holds the status of the last record parsed. "1" shows the list, an empty
			// value means no record was read, and any other value sends the user back to
			// SplashActivity.
			if (tokenStatus.equals("1"))
			{
				// productCodes[0] is still the empty marker when the first record was not a
				// status-1 record, so that case shows the same "Coming Soon" alert as an empty
				// result.
				if (productArray.length() == 0||productCodes[0].equals("")) {
					try {
						AlertDialog.Builder alert=new AlertDialog.Builder(ProDisplay.this);
						alert.setTitle("Status");
						alert.setMessage("Coming Soon..");
						alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(ProDisplay.this, HomeProductActivity.class);
								// The OK button opens HomeProductActivity with request code 500
								// and finishes this screen.
								startActivityForResult(intent, 500);
								overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
								closeActivity();
							}
						});
						alert.create().show();
					}catch (Exception e)
					{
					}
				}
				else
				{
					listView.setAdapter(adapter);
					// Stores the number of records parsed, taken from the loop counter.
					lastPosition = productIndex;
					// The XML catalog is fetched only after the list is bound, so rows can be
					// tapped before its data arrives.
					loadProductXml();
				}
			} else {
				if (tokenStatus.equals("")) {
					AppUtils.showAlert("No Data Available",ProDisplay.this);
				} else {
					Intent intent = new Intent(ProDisplay.this, SplashActivity.class);
					startActivity(intent);
					closeActivity();
				}
			}
		}

	}

	/**
	 * Starts the list load with a 60000 ms (60 second) watchdog. If the task is still RUNNING when
	 * the watchdog fires, it is cancelled with interruption, the dialog is closed and the
	 * connectivity error screen opens; a task that already finished is left alone.
	 */
	public void startLoadingWithTimeout() {
		final LoadProductsTask loadTask = new LoadProductsTask();
		loadTask.execute();
		// new Handler() binds to the calling thread's looper; onResume calls this method on the
		// main thread, so run() executes there.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (loadTask.getStatus() == AsyncTask.Status.RUNNING) {
					// A cancelled AsyncTask does not call onPostExecute, so no list or XML load
					// follows a timeout.
					loadTask.cancel(true);
					if(progressDialog.isShowing())
					{
						progressDialog.dismiss();
					}
					Intent intent = new Intent(ProDisplay.this, InternetConnectivityError.class);
					startActivity(intent);
				}
			}
		}, 60000);
	}
	/**
	 * First request of the XML chain. On success it fills the product code and image arrays and
	 * then starts loadUsageDirections; a network error only closes the dialog, with no alert.
	 */
	public void loadProductXml() {

		progressDialog.setMessage("Loading...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		StringRequest request = new StringRequest(
						Request.Method.GET,
						productXmlUrl,
							new Response.Listener<String>(){
								@Override
								public void onResponse(String response) {
	                            if (progressDialog.isShowing()) {
	                                progressDialog.dismiss();
	                            }

									String cleanedXml;
									cleanedXml= response.replace("Ã¯Â»Â¿", "");
			                        cleanedXml= cleanedXml.replace("ï»¿", "");


			                        XmlDocument xml_document = new  XmlDocument.XmlDocumentBuilder(cleanedXml).build();

	                            if (!cleanedXml.equals("")) {

									String jsonString = xml_document.toJsonString();
	                                try {
	                                    JSONObject json = new JSONObject(jsonString);
	                                    JSONObject orgResponse = json.getJSONObject("PRODUCT");
	                                    JSONArray category_array = orgResponse.getJSONArray("PRODUCTCATEGORY");
	                                    xmlProductCodes = new String[category_array.length()];
	                                    xmlProductImageUrls = new String[category_array.length()];
	                                    for (int k = 0; k < category_array.length(); k++) {
	                                        JSONObject c = category_array.getJSONObject(k);
	                                        // Each category must have PCODE and IMAGEURLSMALL
	                                        // entries; a missing one throws and skips the usage
	                                        // request.
	                                        xmlProductCodes[k] = c.getString("PCODE");
	                                        xmlProductImageUrls[k] = c.getString("IMAGEURLSMALL");
	                                    }

	                                    // Started only after the codes are stored, so a parse
	                                    // failure here means no usage directions are loaded
	                                    // either.
	                                    loadUsageDirections();
	                                } catch (JSONException e) {
	                                    e.printStackTrace();
										if (progressDialog.isShowing()) {
											progressDialog.dismiss();
										}
	                                }
	                            }else {
									AppUtils.showAlert("No data found",ProDisplay.this);
								}
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                            });
	    getRequestQueue().add(request);
	}
	/**
	 * Runs on the background thread. It fetches the list JSON, keeps the records whose
	 * TokenStatus_ is "1" as both array entries and adapter rows, and lets any exception end the
	 * parse with the rows added so far.
	 */
	public  void parseProductList()
	{
		try {
			responseJson = readJsonFromUrl(listUrl);
			productArray = responseJson.getJSONArray("Load_Report_Param_2Result");
			System.out.println(productArray.length());
			System.out.println(productArray.toString());
			productCodes = new String[productArray.length()];
			productNames = new String[productArray.length()];
			dpValues = new String[productArray.length()];
			ipValues = new String[productArray.length()];
			skuValues = new String[productArray.length()];
			firstLetters = new String[productArray.length()];
			// Empty marker checked in onPostExecute; it stays empty unless the first record is a
			// status-1 record.
			productCodes[0] = "";
			for (productIndex = 0; productIndex < productArray.length(); productIndex++) {
				JSONObject record = productArray.getJSONObject(productIndex);

					 if (!(productArray.length()==0 )) {
						// Every record overwrites tokenStatus, so the value onPostExecute sees
						// comes from the last record reached.
						tokenStatus = record.getString("TokenStatus_");
						if (tokenStatus.equals("1")) {
							productCode = record.getString("code_");
							productName = record.getString("name_");
							dpValue = record.getString("dp_");
							ipValue = record.getString("ip_");
							skuValue = record.getString("sku_");
							// An empty name makes charAt(0) throw, which ends the whole parse in
							// the catch below.
							char firstLetter= productName.charAt(0);
							firstLetters[productIndex]=String.valueOf(firstLetter);
							productCodes[productIndex] = productCode;
							productNames[productIndex] = productName;
							dpValues[productIndex] = dpValue;
							ipValues[productIndex] = ipValue;
							skuValues[productIndex] = skuValue;
							productRow = new HashMap<String, String>();
							productRow.put("pcode", productCodes[productIndex]);
							// Names of 30 characters or more are cut to 30. The row gets "..."
							// appended, and the stored name is also cut, so the dialog title and
							// name show the cut version. Example: a 35-character name becomes its
							// first 30 characters plus "..." in the list.
							if (productNames[productIndex].length() >= 30) {
								productRow.put("pname", productNames[productIndex].substring(0, 30).concat("..."));
								productNames[productIndex] = productNames[productIndex].substring(0, 30);
							} else {
								productRow.put("pname", productNames[productIndex]);
							}
							// Price columns get fixed "DP/" and "IP/" prefixes in the list only;
							// the detail dialog uses the raw values.
							productRow.put("dp", "DP/" + dpValues[productIndex]);
							productRow.put("ip", "IP/" + ipValues[productIndex]);
							productRow.put("sku", skuValues[productIndex]);
							productRow.put("fltr", firstLetters[productIndex]);
							productList.add(productRow);
						}
					}
			}
		}catch (Exception e){
			System.out.println("Exception Rise: :"+e);
		}

	}
	/**
	 * Reuses the single productDialog. setContentView replaces its content each time, so every
	 * view is looked up again. It depends on the display fields set by openSelectedProduct just
	 * before.
	 */
	public void showProductDetails()
	{
	productDialog.setContentView(R.layout.custom_product_disp);
	// The product name is wrapped in an HTML font tag and the result of Html.fromHtml is used as
	// the title.
	productDialog.setTitle(Html.fromHtml("<font color='red'>" + productNames[selectedPosition] + "</font>"));

	productDialog.show();
	okButton=(Button) productDialog.findViewById(R.id.okbutton);
	productImage=(ImageView)productDialog.findViewById(R.id.product_imageView);
	productNameView=(TextView)productDialog.findViewById(R.id.product_name_textview);
	productCodeView=(TextView)productDialog.findViewById(R.id.product_code_textview);
	skuView=(TextView)productDialog.findViewById(R.id.sku_textview);
	dpView=(TextView)productDialog.findViewById(R.id.dp_textview);
	ipView=(TextView)productDialog.findViewById(R.id.ip_textview);
	descriptionView=(TextView)productDialog.findViewById(R.id.description_textview);
	usageDirectionView=(TextView)productDialog.findViewById(R.id.usage_direction_textview);
	socialLinkButton=(ImageButton)productDialog.findViewById(R.id.social_link_imagebutton);
	TextView usageDirectionSubHeading=(TextView)productDialog.findViewById(R.id.pro_usage_direction_textview);
	// Cleared so that the null check after the download refers to this product and not to an
	// earlier one.
	productBitmap=null;
	usageDirectionView.setText("");
	descriptionView.setText("");
	okButton.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if ( productDialog.isShowing()) {
				productDialog.dismiss();
			}
		}
	});
	// The two-argument Html.fromHtml exists only from API 24 (N); older devices use the
	// one-argument form. Concatenating with "" turns the styled text into a plain String, so HTML
	// styling is dropped and only the text remains.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
		usageDirectionView.setText("" + Html.fromHtml(directionText, Html.FROM_HTML_MODE_LEGACY));
		descriptionView.setText("" + Html.fromHtml(descriptionText, Html.FROM_HTML_MODE_LEGACY));
		productNameView.setText(displayName);
		ipView.setText("IP: " + ipText);
		dpView.setText("DP :" + dpText);
	} else {
		usageDirectionView.setText("" + Html.fromHtml(directionText));
		descriptionView.setText("" + Html.fromHtml(descriptionText));
		productNameView.setText(displayName);
		ipView.setText("IP: " + ipText);
		dpView.setText("DP :" + dpText);
	}
	skuView.setText(skuText);
	productCodeView.setText(productCodeText);

		// The image is downloaded on a background thread; any failure is swallowed, and the image
		// view keeps whatever the layout gives it.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... nothing) {
				try {
					InputStream in = new URL(imageUrl).openStream();
					try {
						productBitmap = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				} catch (Exception e) {
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void nothing) {
				if (productBitmap != null) {
					productImage.setImageBitmap(productBitmap);
				}
			}
		}.execute();

		// Without storage permission the tap only requests it, and the capture and share then
		// happen in onRequestPermissionsResult once it is granted.
		socialLinkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (storagePermitted) {
					Bitmap bitmap = captureScrollView();
					saveBitmapToFile(bitmap);
					shareProductImage();
				} else {
					storagePermissionCode=AppUtils.requestStoragePermissions(ProDisplay.this);
				}
			}
		});
}

	@Override
	protected void onResume() {
		super.onResume();
		// Preferences are read again on every resume, so a group or token changed elsewhere is
		// picked up when the screen returns.
		prefs = AppUtils.getAppPreferences(getApplicationContext());
		String prefValue = prefs.getString("productid", "");
		// An empty stored id leaves productId at its previous value.
		if (prefValue != null && !prefValue.equals("")) {
			productId = prefValue;
		}
		tokenData = prefs.getString("tokendata", "");
		userId = prefs.getString("uid", "");

		if (tokenData.equals("") || tokenData == null) {
			Intent intent = new Intent(ProDisplay.this, SplashActivity.class);
			startActivity(intent);
			closeActivity();
		}
		// The progress dialog is rebuilt on each resume and the product dialog is created once;
		// all loaders and showProductDetails use these instances.
		progressDialog = new ProgressDialog(ProDisplay.this);
		if (productDialog == null) {
			productDialog = new Dialog(context);
		}
		// Must be looked up before configureProductSource, which sets its text.
		titleView = (TextView) findViewById(R.id.button1);
		NetworkChecker connectionDetector = new NetworkChecker();
		// When offline, the connectivity error screen opens and nothing is loaded.
		if (!connectionDetector.isConnected(getApplicationContext())) {
			Intent intent = new Intent(this, InternetConnectivityError.class);
			startActivity(intent);
		}else {
			configureProductSource();
			// A new row list on each resume keeps rows from an earlier load from being listed
			// twice.
			productList = new ArrayList<HashMap<String, String>>();
			// Keys map to view ids by position: pcode to the code view, pname to the name view,
			// dp, ip, sku to the weight view, and fltr to the first-letter view.
			String[] from = {"pcode", "pname", "dp", "ip", "sku", "fltr"};
			int[] to = {R.id.procode_textview, R.id.proname_textview, R.id.dp_textview, R.id.ip_textview, R.id.weight_textview, R.id.first_letter_textview};

			adapter = new SimpleAdapter(getBaseContext(), productList, R.layout.pro_display_activity,
					from, to);
			listView = (ListView) findViewById(R.id.products_listview);
			startLoadingWithTimeout();
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The row position picks the entries in the parallel arrays for
					// openSelectedProduct.
					selectedPosition = parent.getPositionForView(view);
					openSelectedProduct();
				}
			});
		}
	}
	/**
	 * Maps productId to the list endpoint's group number, the product XML, the usage XML and the
	 * title. Every case reads the token and user id again and builds the list path as group
	 * number, then user id, then token. An id with no case leaves listUrl null and both XML URLs
	 * empty.
	 */
	public void configureProductSource() {
		switch (productId) {
			case "kalkim":
				tokenData = prefs.getString("tokendata", "");
				userId = prefs.getString("uid", "");
				if (tokenData.equals("") || tokenData == null) {
					Intent intent = new Intent(this, SplashActivity.class);
					startActivity(intent);
					closeActivity();
				}
				listUrl="https://api.distributor.example/Distributor.svc/Load_Report_Param_2/PRODUCTDATA_GROUP/2/"+userId+"/"+tokenData;
				productXmlUrl="https://www.catalog.example/xml/Kalkim.xml";
				usageXmlUrl="https://www.catalog.example/xml/xmlEng/KalkimDis.xml";
				titleView.setText("Kalkim");
				break;
			case "srigunam":
				tokenData = prefs.getString("tokendata", "");
				userId = prefs.getString("uid", "");
				if (tokenData.equals("") || tokenData == null) {
					Intent intent = new Intent(this, SplashActivity.class);
					startActivity(intent);
					closeActivity();
				}
				listUrl="https://api.distributor.example/Distributor.svc/Load_Report_Param_2/PRODUCTDATA_GROUP/3/"+userId+"/"+tokenData;
				titleView.setText("Srigunam");
				productXmlUrl="https://www.catalog.example/xml/Srigunam.xml";
				usageXmlUrl="https://www.catalog.example/xml/xmlEng/SrigunamDis.xml";
				break;
			case "krisham":
				tokenData = prefs.getString("tokendata", "");
				userId = prefs.getString("uid", "");
				if (tokenData.equals("") || tokenData == null) {
					Intent intent = new Intent(this, SplashActivity.class);
					startActivity(intent);
					closeActivity();
				}
				listUrl="https://api.distributor.example/Distributor.svc/Load_Report_Param_2/PRODUCTDATA_GROUP/4/"+userId+"/"+tokenData;
				titleView.setText("Krisham");
				productXmlUrl="https://www.catalog.example/xml/Krisham.xml";
				usageXmlUrl="https://www.catalog.example/xml/xmlEng/KrishamDis.xml";
				break;
			case "rupabham":
				tokenData = prefs.getString("tokendata", "");
				userId = prefs.getString("uid", "");
				if (tokenData.equals("") || tokenData == null) {
					Intent intent = new Intent(this, SplashActivity.class);
					startActivity(intent);
					closeActivity();
				}
				listUrl="https://api.distributor.example/Distributor.svc/Load_Report_Param_2/PRODUCTDATA_GROUP/1/"+userId+"/"+tokenData;
				titleView.setText("Rupabham");
				productXmlUrl="https://www.catalog.example/xml/rupabham.xml";
				usageXmlUrl="https://www.catalog.example/xml/xmlEng/RupabhamDis.xml";
				break;
			case "grihshoryam":
				tokenData = prefs.getString("tokendata", "");
				userId = prefs.getString("uid", "");
				if (tokenData.equals("") || tokenData == null) {
					Intent intent = new Intent(this, SplashActivity.class);
					startActivity(intent);
					closeActivity();
				}
				listUrl="https://api.distributor.example/Distributor.svc/Load_Report_Param_2/PRODUCTDATA_GROUP/5/"+userId+"/"+tokenData;
				titleView.setText("Grihshoryam");
				productXmlUrl="https://www.catalog.example/xml/Grihshoryam.xml";
				usageXmlUrl="https://www.catalog.example/xml/xmlEng/GrihshoryamDis.xml";
				break;
			case "dantauram":
				tokenData = prefs.getString("tokendata", "");
				userId = prefs.getString("uid", "");
				if (tokenData.equals("") || tokenData == null) {
					Intent intent = new Intent(this, SplashActivity.class);
					startActivity(intent);
					closeActivity();
				}
				listUrl="https://api.distributor.example/Distributor.svc/Load_Report_Param_2/PRODUCTDATA_GROUP/7/"+userId+"/"+tokenData;
				titleView.setText("Dantauram");
				productXmlUrl="https://www.catalog.example/xml/Dantauram.xml";
				usageXmlUrl="https://www.catalog.example/xml/xmlEng/DantauramDis.xml";
				break;
			case "colorline":
				tokenData = prefs.getString("tokendata", "");
				userId = prefs.getString("uid", "");
				if (tokenData.equals("") || tokenData == null) {
					Intent intent = new Intent(this, SplashActivity.class);
					startActivity(intent);
					closeActivity();
				}
				listUrl="https://api.distributor.example/Distributor.svc/Load_Report_Param_2/PRODUCTDATA_GROUP/14/"+userId+"/"+tokenData;
				titleView.setText("Colourline");
				productXmlUrl="https://www.catalog.example/xml/Colourline.xml";
				usageXmlUrl="https://www.catalog.example/xml/xmlEng/ColourlineDis.xml";
				break;
			case "nutriflow":
				tokenData = prefs.getString("tokendata", "");
				userId = prefs.getString("uid", "");
				if (tokenData.equals("") || tokenData == null) {
					Intent intent = new Intent(this, SplashActivity.class);
					startActivity(intent);
					closeActivity();
				}
				listUrl="https://api.distributor.example/Distributor.svc/Load_Report_Param_2/PRODUCTDATA_GROUP/13/"+userId+"/"+tokenData;
				titleView.setText("Nutriflow");
				productXmlUrl="https://www.catalog.example/xml/Nutrition Food.xml";
				usageXmlUrl="https://www.catalog.example/xml/xmlEng/NutriflowDis.xml";
				break;
		}
	}

	/**
	 * Copies the drawing cache of the dialog's scroll_top view into a new bitmap. The dialog must
	 * be showing, which holds here because callers are reached from its share button.
	 */
	public Bitmap captureScrollView() {
		Bitmap bitmap = null;
		ScrollView scrollView = (ScrollView) productDialog.findViewById(R.id.scroll_top);
		scrollView.setDrawingCacheEnabled(true);
		// Bitmap.createBitmap copies the cache, so the saved image does not change if the view is
		// drawn again.
		bitmap = Bitmap.createBitmap(scrollView.getDrawingCache());
		return bitmap;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Intent intent;
		// Each of the three items starts its own screen and finishes this one; any other item goes
		// to the default handling.
		switch (item.getItemId()) {
			case R.id.menuHome:
				intent = new Intent(this, NewLookMenu.class);
				startActivity(intent);
				closeActivity();
				return true;
			case R.id.menuLogout:
				intent = new Intent(this, LogoutActivity.class);
				startActivity(intent);
				closeActivity();
				return true;
			case R.id.action_back:
				intent = new Intent(this, HomeProductActivity.class);
				startActivity(intent);
				closeActivity();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the code saved when permission was requested is handled; on a grant, the capture
		// and share the user asked for run at once.
		if (requestCode == storagePermissionCode) {
			// an interrupted request delivers empty results
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				storagePermitted=true;
					Bitmap bitmap = captureScrollView();
					saveBitmapToFile(bitmap);
					shareProductImage();
			} else {
				// A refusal, or an empty result from an interrupted request, shows the permission
				// alert and shares nothing.
				AppUtils.showPermissionAlert(ProDisplay.this);
			}
		}
	}
}
