/*
 * Builds a purchase order from a server product list, checks it for offers, and submits it. On
 * each resume the activity reloads the products with LoadProductsTask, which clears the local
 * database, resets the cart and fills parallel arrays indexed by product position. The plus and
 * minus buttons and the quantity dialog then edit those arrays, the running totals and the
 * database quantity column, and each edit redraws the list from the database. The cart button
 * first shows the cart and then posts it to the offer check. Checkout asks for confirmation and
 * sends the order through Retrofit.
 */
package com.mitanor.distributor.New.GeneratePO;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.data.GlazeDbHelper;
import app.data.GpoRecord;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.ApiClient;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.galway_app_essential.RefGen_PO_Interface;
import com.mitanor.utility.AppUtils;
import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitPO extends AppCompatActivity {

	/**
	 * One map per product row whose TokenStatus_ is "1", filled while LoadProductsTask parses the
	 * response.
	 */
	ArrayList<HashMap<String, String>> productList;
	ArrayList<HashMap<String, String>> offerList;
	/**
	 * Backs the product list view rather than the cart: refreshProductList rebuilds it from the
	 * local database rows, including each row's entered quantity.
	 */
	ArrayList<HashMap<String, String>> cartList;
	/**
	 * Backs the cart list view: showCartList rebuilds it from the cart slots and keeps only slots
	 * whose quantity is above zero.
	 */
	ArrayList<HashMap<String, String>> offerCartList;
	/**
	 * Product arrays indexed by position in the product response and sized to its full length. A
	 * row whose TokenStatus_ is not "1" leaves its entries null.
	 */
	String[] itemNames;
	String[] itemCodes;
	String[] itemIds;
	String[] stockLimits;
	String[] ipValues;
	String[] dpValues;
	String[] mrpValues;

	/**
	 * Cart slots 0..cartCount-1, filled in the order items were first given a quantity. They are
	 * sized like the product arrays, and a slot stays in place with quantity "0" when its item is
	 * reduced to zero.
	 */
	String[] cartCodes;
	String[] cartItemIds;
	String[] cartNames;
	String[] cartQtys;
	String[] cartIps;
	String[] cartDps;
	String[] cartDiscounts;

	/**
	 * Offer arrays indexed by position in the offer-check response. An entry stays null when its
	 * row's TokenStatus_ is not "1".
	 */
	String[] offerCodes;
	String[] offerNames;
	String[] offerQtys;
	String[] offerIps;
	String[] offerAmounts;
	String[] offerDps;
	/**
	 * Holds the values from the last valid offer row. The checkout handler overwrites them with
	 * "000" before submitting.
	 */
	String offerPercentAmount;
	String offerDiscountAmount;
	String eWallet;
	String freeIp;
	private LoadingDialog loadingDialog;
	private RequestQueue requestQueue;

	/**
	 * Quantity entered for each product position. It is mirrored into the database through
	 * updateGpoEnterqty so the redrawn list shows it.
	 */
	int[] rowQuantities;

	ListView productListView;
	ListView offerListView;
	ListView cartListView;
	/**
	 * Replaced in onResume by the product-list address built from the franchise id, the stored uid
	 * and the token data.
	 */
	String apiUrl = "https://api.vendor.example/API2/";
	JSONArray productsJson = null;
	/**
	 * Position of the product row last edited. refreshProductList also uses it to scroll back to
	 * that row.
	 */
	int selectedPosition;

	GlazeDbHelper dbHelper;
	/**
	 * tokenStatus is set from each parsed response row, so the last row decides whether the screen
	 * proceeds, shows "No Data Available" or returns to the splash screen.
	 */
	String tokenData = "", userToken = "", tokenStatus = "", franchiseId = "";
	/**
	 * Incremented by the cart loops and reset to zero only in the checkout confirmation.
	 */
	int totalQty = 0;
	/**
	 * Running totals updated per edit: the item's old quantity times its price is subtracted and
	 * its new quantity times its price is added.
	 */
	double totalAmount;
	double totalMrp;
	double totalIp;
	TextView summaryText;
	/**
	 * Number of cart slots in use. cartItemCount below counts only the slots whose quantity is not
	 * zero.
	 */
	int cartCount = 0;
	TextView titleText;
	/**
	 * True while the product list is shown, which decides what the cart button does.
	 */
	boolean showingProducts = true;
	Button checkoutButton;
	Button cartButton;
	String schemeUrl = "";
	int cartItemCount = 0;

	String userId = "";

	TableRow productRow;
	TableRow cartRow;
	TableRow offerRow;
	TextView errorText;
	SharedPreferences prefs;

	RelativeLayout offerContainer, mainContainer;
	TextView offerSummaryText;
	/**
	 * True while the offer list is shown. Back then returns to the cart view instead of the
	 * product list.
	 */
	Boolean offerMode = false;
	String offerSummary = "";
	/**
	 * Name of the last offer row. "N/A" means there is no offer, so the order goes straight to
	 * confirmation with offerGiven "0".
	 */
	String offerItemName = "";
	int offerCount = 0;
	int offerTotalQty = 0;
	ImageButton offerImageButton;

	/**
	 * The checkout button only opens the confirmation dialog; the order is sent from its Yes
	 * handler.
	 */
	View.OnClickListener checkoutListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			confirmGeneratePO();
		}
	};

	/**
	 * Re-runs the offer check for the current cart. onResume hides this button.
	 */
	View.OnClickListener offerImageListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			checkMultiOffer();

		}
	};


	RefGen_PO_Interface poApi;
	List<PoResult> poItems;


	GeneratePORequest poRequest;

	/**
	 * First tap, while products are shown and the cart has slots: show the cart. Tap while the
	 * cart is shown: refresh the franchise id, add the cart quantities to totalQty and run the
	 * offer check, which builds its own item list.
	 */
	View.OnClickListener cartButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (showingProducts == true && cartCount >= 1) {
				showCartList();
			} else {
				if (showingProducts == false) {

					prefs = AppUtils.getAppPreferences(getApplicationContext());
					String nid = prefs.getString("nid", "");
					String FranciseId = prefs.getString("frnchidpo", "");
					if (FranciseId != null && !FranciseId.equals("")) {
						franchiseId = FranciseId;
					}

					String cartItems = "";
					for (int i = 0; i < cartCount; i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						if (cartItems.equals("")) {
							cartItems += cartItemIds[i] + "-" + cartDps[i] + "-" + cartQtys[i];
							totalQty += Integer.parseInt(cartQtys[i]);
						} else {
							cartItems += "," + cartItemIds[i] + "-" + cartDps[i] + "-" + cartQtys[i];
							totalQty += Integer.parseInt(cartQtys[i]);
						}
					}

					checkMultiOffer();
				} else {
					// Reached when the product list is shown and no cart slot exists yet.
					Toast.makeText(SubmitPO.this, "No Items on cart to Show", Toast.LENGTH_LONG)
							.show();
				}

			}

		}
	};

	public SubmitPO() {
		// listener created but never attached
		new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		};
	}


	/**
	 * From the product list, leaves for the franchise selection screen and closes this one. From
	 * the cart list, switches back to the products and redraws them.
	 */
	private void showProductsView() {
		if (showingProducts == true) {

			try {
				Intent itemslist = new Intent(SubmitPO.this, SelectFranchisePOActivity.class);
				startActivity(itemslist);
				finishActivity();


			} catch (Exception e) {

			}


		} else {
			showingProducts = true;
			cartButton.setBackgroundResource(R.drawable.carticon);
			cartListView.setVisibility(View.GONE);
			titleText.setText(R.string.generate_PO);
			productListView.setVisibility(View.VISIBLE);

			productRow.setVisibility(View.VISIBLE);
			cartRow.setVisibility(View.GONE);
			refreshProductList();


		}

	}

	/**
	 * Restores the cart view after the offer list: hides the offer widgets, clears the offer
	 * summary and brings back the main container, cart button and totals.
	 */
	private void showCartView() {

		offerListView.setVisibility(View.GONE);
		offerRow.setVisibility(View.GONE);
		cartListView.setVisibility(View.VISIBLE);
		cartRow.setVisibility(View.VISIBLE);
		offerContainer.setVisibility(View.GONE);
		offerSummaryText.setText("");
		offerSummaryText.setVisibility(View.GONE);
		titleText.setText("Selected Item List");
		mainContainer.setVisibility(View.VISIBLE);
		cartButton.setVisibility(View.VISIBLE);
		summaryText.setVisibility(View.VISIBLE);
		offerMode = false;
	}


	Animation fadeOutAnimation;

	/**
	 * Plus button inside a product row. The row is found from the button's parent view. The step
	 * is taken only when stock allows the new quantity, e.g. stock "5" with 2 entered gives 3 and
	 * proceeds, while stock "3" with 3 entered gives 4 and shows the stock toast.
	 */
	public void addCart(View v) {

		View row = (View) v.getParent();
		int mposition = productListView.getPositionForView(row);//0 TO n
		selectedPosition = mposition;

		int stk = Integer.parseInt(stockLimits[mposition]);

		int newQty = rowQuantities[mposition] + 1;

		if (stk >= newQty) {
			int updateflag = -1;
			// The cart slot is found by item code. If several slots match, the last one wins.
			for (int i = 0; i < cartCount; i++) {
				if (cartCodes[i].equals(itemCodes[mposition])) {
					updateflag = i;
				}

			}

			// Existing slot. Remove the old contribution and add the new one, e.g. DP "10" going
			// from 2 to 3 moves totalAmount by -20 and then +30.
			if (updateflag != -1) {

				int secondqty = Integer.parseInt(cartQtys[updateflag]);
				totalIp = totalIp - Double.parseDouble(ipValues[mposition]) * secondqty;
				totalMrp = totalMrp - Double.parseDouble(mrpValues[mposition]) * secondqty;
				totalAmount = totalAmount - Double
						.parseDouble(dpValues[mposition]) * secondqty;

				if (newQty == 0) {

					cartItemCount--;

				} else {
					// A slot that held "0" becomes non-zero again, so it is counted again in
					// cartItemCount.
					if ("0".equals(cartQtys[updateflag])) {
						cartItemCount++;

					}
				}


				cartCodes[updateflag] = itemCodes[selectedPosition];
				cartItemIds[updateflag] = itemIds[selectedPosition];
				cartNames[updateflag] = itemNames[selectedPosition];
				cartQtys[updateflag] = String.valueOf(newQty);
				cartIps[updateflag] = ipValues[selectedPosition];
				cartDps[updateflag] = dpValues[selectedPosition];
				cartDiscounts[updateflag] = mrpValues[selectedPosition];

				// itemMrp uses values copied from mrpValues, which LoadProductsTask fills with
				// "0", so this term adds nothing to totalAmount.
				Double itemMrp = Double
						.parseDouble(cartDiscounts[updateflag]) * newQty;

				totalIp = totalIp + Double
						.parseDouble(cartIps[updateflag]) * newQty;
				totalMrp = totalMrp + itemMrp;
				totalAmount = totalAmount + (
						Double.parseDouble(cartDps[updateflag]) * newQty) - itemMrp;


				cartButton.startAnimation(fadeOutAnimation);
				rowQuantities[selectedPosition] = newQty;

				// Database records are numbered from 1 in insertion order, so position p maps to
				// record p+1 when every response row was inserted.
				dbHelper.updateGpoEnterqty(selectedPosition + 1, newQty);
				// IP is shown rounded to three decimals, e.g. 12.34567 gives round(12345.67) =
				// 12346, shown as 12.346.
				summaryText.setText("Total amount: " + totalAmount + "\nTotal IP: " + Math
						.round(totalIp * 1000.0) / 1000.0 + "\nTotal Items: " + cartItemCount);
			} else {
				//To prevent adding zero value in cart
				if (newQty == 0) {
					return;
				}
				// First quantity for this item, so it takes the next free slot at cartCount.
				cartCodes[cartCount] = itemCodes[selectedPosition];
				cartItemIds[cartCount] = itemIds[selectedPosition];
				cartNames[cartCount] = itemNames[selectedPosition];
				cartQtys[cartCount] = String.valueOf(newQty);
				cartIps[cartCount] = ipValues[selectedPosition];
				cartDps[cartCount] = dpValues[selectedPosition];
				cartDiscounts[cartCount] = mrpValues[selectedPosition];

				Double itemMrp = Double
						.parseDouble(cartDiscounts[cartCount]) * newQty;

				totalIp = totalIp + Double.parseDouble(ipValues[mposition]) * newQty;
				totalMrp = totalMrp + itemMrp;
				totalAmount = totalAmount + (
						Double.parseDouble(dpValues[mposition]) * newQty) - itemMrp;

				cartCount++;
				cartItemCount++;
				cartButton.startAnimation(fadeOutAnimation);
				rowQuantities[selectedPosition] = newQty;

				dbHelper.updateGpoEnterqty(selectedPosition + 1, newQty);
				summaryText.setText("Total amount: " + totalAmount + "\nTotal IP: " + Math
						.round(totalIp * 1000.0) / 1000.0 + "\nTotal Items: " + cartItemCount);
			}

			// Redraws the list from the database so the row shows its new entered quantity.
			refreshProductList();
		} else {

			Toast.makeText(this, "Stock not sufficient", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Minus button inside a product row. Nothing happens when the row is already at zero, because
	 * the new quantity would be -1.
	 */
	public void lessCart(View v) {

		View row = (View) v.getParent();
		int mposition = productListView.getPositionForView(row);
		selectedPosition = mposition;

		int stk = Integer.parseInt(stockLimits[mposition]);

		int newQty = rowQuantities[mposition] - 1;
		if(newQty >= 0)
		{

			if (stk >= newQty) {
				int updateflag = -1;
				for (int i = 0; i < cartCount; i++) {
					if (cartCodes[i].equals(itemCodes[mposition])) {
						updateflag = i;
					}

				}

				if (updateflag != -1) {

					int secondqty = Integer.parseInt(cartQtys[updateflag]);
					totalIp = totalIp - Double.parseDouble(ipValues[mposition]) * secondqty;
					totalMrp = totalMrp - Double.parseDouble(mrpValues[mposition]) * secondqty;
					totalAmount = totalAmount - Double
							.parseDouble(dpValues[mposition]) * secondqty;

					// Reaching zero keeps the slot with quantity "0" and drops it from
					// cartItemCount; showCartList hides such slots.
					if (newQty == 0) {

						cartItemCount--;

					} else {
						if ("0".equals(cartQtys[updateflag])) {
							cartItemCount++;

						}
					}


					cartCodes[updateflag] = itemCodes[selectedPosition];
					cartItemIds[updateflag] = itemIds[selectedPosition];
					cartNames[updateflag] = itemNames[selectedPosition];
					cartQtys[updateflag] = String.valueOf(newQty);
					cartIps[updateflag] = ipValues[selectedPosition];
					cartDps[updateflag] = dpValues[selectedPosition];
					cartDiscounts[updateflag] = mrpValues[selectedPosition];

					Double itemMrp = Double
							.parseDouble(cartDiscounts[updateflag]) * newQty;

					totalIp = totalIp + Double
							.parseDouble(cartIps[updateflag]) * newQty;
					totalMrp = totalMrp + itemMrp;
					totalAmount = totalAmount + (
							Double.parseDouble(cartDps[updateflag]) * newQty) - itemMrp;


					cartButton.startAnimation(fadeOutAnimation);
					rowQuantities[selectedPosition] = newQty;

					dbHelper.updateGpoEnterqty(selectedPosition + 1, newQty);
					summaryText.setText("Total amount: " + totalAmount + "\nTotal IP: " + Math
							.round(totalIp * 1000.0) / 1000.0 + "\nTotal Items: " + cartItemCount);
				} else {
					//To prevent adding zero value in cart
					if (newQty == 0) {
						return;
					}
					cartCodes[cartCount] = itemCodes[selectedPosition];
					cartItemIds[cartCount] = itemIds[selectedPosition];
					cartNames[cartCount] = itemNames[selectedPosition];
					cartQtys[cartCount] = String.valueOf(newQty);
					cartIps[cartCount] = ipValues[selectedPosition];
					cartDps[cartCount] = dpValues[selectedPosition];
					cartDiscounts[cartCount] = mrpValues[selectedPosition];

					Double itemMrp = Double
							.parseDouble(cartDiscounts[cartCount]) * newQty;

					totalIp = totalIp + Double.parseDouble(ipValues[mposition]) * newQty;
					totalMrp = totalMrp + itemMrp;
					totalAmount = totalAmount + (
							Double.parseDouble(dpValues[mposition]) * newQty) - itemMrp;

					cartCount++;
					cartItemCount++;
					cartButton.startAnimation(fadeOutAnimation);
					rowQuantities[selectedPosition] = newQty;

					dbHelper.updateGpoEnterqty(selectedPosition + 1, newQty);
					summaryText.setText("Total amount: " + totalAmount + "\nTotal IP: " + Math
							.round(totalIp * 1000.0) / 1000.0 + "\nTotal Items: " + cartItemCount);
				}

				refreshProductList();
			} else {

				Toast.makeText(this, "Stock not sufficient", Toast.LENGTH_LONG).show();
			}

		}

	}

	/**
	 * While offers are shown, back returns to the cart. Otherwise showProductsView decides between
	 * the product list and leaving.
	 */
	@Override
	public void onBackPressed() {

		if (offerMode == true) {
			showCartView();
		} else {
			showProductsView();
		}


	}

	/**
	 * Only the layout and the Retrofit interface are set up here. Views, listeners and the product
	 * load are in onResume, so they run again on every resume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_productspo);
		// required to hide soft keyboard
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Retrofit interface used by submitPO to send the order.
		poApi = ApiClient.getRetrofit().create(RefGen_PO_Interface.class);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The action-bar back item behaves like the back key. Home and logout open their screens and
	 * close this one.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		Intent mIntent = null;
		int id = item.getItemId();

		if (id == R.id.action_back) {

			if (offerMode == true) {
				showCartView();
			} else {
				showProductsView();
			}
			return true;
		} else if (id == R.id.menuHome) {
			mIntent = new Intent(SubmitPO.this, NewLookMenu.class);
		} else if (id == R.id.menuLogout) {
			mIntent = new Intent(SubmitPO.this, LogoutActivity.class);
		}

		if (mIntent != null) {
			startActivity(mIntent);
			finishActivity();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}


	/**
	 * Each resume rereads credentials and views and reloads the products. Through
	 * LoadProductsTask.onPreExecute this empties the database and resets the cart and totals.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		prefs = AppUtils.getAppPreferences(getApplicationContext());
		tokenData = prefs.getString("tokendata", "");
		userToken = prefs.getString("uid", "");
		// finishActivity only schedules closing, so the setup below still runs after the splash
		// screen is started.
		if (tokenData.equals("") || tokenData == null) {
			Intent intent = new Intent(SubmitPO.this, SplashActivity.class);
			startActivity(intent);
			finishActivity();


		}

		cartButton = (Button) findViewById(R.id.tvtotalqty);
		cartButton.setOnClickListener(cartButtonListener);

		// Fade animation played on the cart button whenever a quantity changes.
		fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.abc_fade_out);
		titleText = (TextView) findViewById(R.id.bttop);
		summaryText = (TextView) findViewById(R.id.tvsummary);

		offerContainer = (RelativeLayout) findViewById(R.id.offercontainer);
		offerSummaryText = (TextView) findViewById(R.id.offertvsummary);
		checkoutButton = (Button) findViewById(R.id.btfinalCheckout);
		checkoutButton.setOnClickListener(checkoutListener);
		mainContainer = (RelativeLayout) findViewById(R.id.container);
		offerContainer.setVisibility(View.GONE);
		offerSummaryText.setVisibility(View.GONE);
		prefs = AppUtils.getAppPreferences(getApplicationContext());
		String nid = prefs.getString("nid", "");
		if (nid != null) {
			nid.equals("");
		}
		String uID = prefs.getString("uid", "");
		if (uID != null && !uID.equals("")) {
			userId = uID;

		}

		String FranciseId = prefs.getString("frnchidpo", "");
		if (FranciseId != null && !FranciseId.equals("")) {
			franchiseId = FranciseId;

		}

		//Get Offer Button
		offerImageButton = (ImageButton) findViewById(R.id.imgOffer);
		offerImageButton.setVisibility(View.GONE);
		offerImageButton.setOnClickListener(offerImageListener);


		errorText = (TextView) findViewById(R.id.txterrorpo);
		productList = new ArrayList<HashMap<String, String>>();
		offerList = new ArrayList<HashMap<String, String>>();
		cartList = new ArrayList<HashMap<String, String>>();
		offerCartList = new ArrayList<HashMap<String, String>>();
		dbHelper = new GlazeDbHelper(this);
		productRow = (TableRow) findViewById(R.id.trproduct);
		cartRow = (TableRow) findViewById(R.id.trproductcart);
		offerRow = (TableRow) findViewById(R.id.trproductoffer);

		cartListView = (ListView) findViewById(R.id.listproductspocart);
		cartListView.setVisibility(View.GONE);
		cartRow.setVisibility(View.GONE);

		offerListView = (ListView) findViewById(R.id.listproductspooffer);
		offerListView.setVisibility(View.GONE);
		offerRow.setVisibility(View.GONE);
		productListView = (ListView) findViewById(R.id.listproductspo);
		// Tapping a product row opens a dialog to type an exact quantity. SimpleAdapter reports
		// the row position as the item id, so selectedPosition is the product position.
		productListView.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				long _id = parent.getItemIdAtPosition(position);

				String pid = Long.toString(_id);

				try {
					selectedPosition = (int) _id;

				} catch (Exception ex) {
					Toast.makeText(SubmitPO.this, ex.toString(), Toast.LENGTH_LONG).show();
				}

				// Number input without sign or decimal flags, so only digits can be typed.
				final EditText edittext = new EditText(SubmitPO.this);
				edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
				final AlertDialog.Builder alert = new AlertDialog.Builder(
						SubmitPO.this).setTitle("Enter Quantity").setView(edittext)
						.setPositiveButton("Add To Cart",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										// An empty entry closes the dialog without changing
										// anything.
										if (!edittext.getText().toString().equals("")) {


											int stk = Integer.parseInt(stockLimits[selectedPosition]);

											int newQty;
											// Digits that overflow int land here and show the
											// stock toast.
											try {
												newQty = Integer.parseInt(
														edittext.getText().toString());
											} catch (NumberFormatException e) {
												Toast.makeText(SubmitPO.this,
														"Stock not sufficient", Toast.LENGTH_LONG)
														.show();
												return;
											}

											// Sets the quantity outright instead of stepping it,
											// e.g. stock 10, an entry of 4 and 2 already in the
											// cart replace 2×DP with 4×DP in totalAmount.
											if (stk >= newQty) {
												int updateflag = -1;
												for (int i = 0; i < cartCount; i++) {
													if (cartCodes[i].equals(
															itemCodes[selectedPosition])) {
														updateflag = i;
													}

												}

												if (updateflag != -1) {

													int secondqty = Integer.parseInt(
															cartQtys[updateflag]);
													totalIp = totalIp - Double
															.parseDouble(ipValues[selectedPosition]) * secondqty;
													totalMrp = totalMrp - Double
															.parseDouble(mrpValues[selectedPosition])
													* secondqty;
													totalAmount = totalAmount - Double.parseDouble(
															dpValues[selectedPosition]) * secondqty;

													// Only a slot that was not already "0" is removed
													// from cartItemCount, so entering zero twice does
													// not count it down twice.
													if (newQty == 0) {

														if (!"0".equals(cartQtys[updateflag])) {
															cartItemCount--;
														}

													} else {
														if ("0".equals(cartQtys[updateflag])) {
															cartItemCount++;

														}
													}


													cartCodes[updateflag] = itemCodes[selectedPosition];
													cartItemIds[updateflag] = itemIds[selectedPosition];
													cartNames[updateflag] = itemNames[selectedPosition];
													cartQtys[updateflag] = String.valueOf(newQty);
													cartIps[updateflag] = ipValues[selectedPosition];
													cartDps[updateflag] = dpValues[selectedPosition];
													cartDiscounts[updateflag] = mrpValues[selectedPosition];

													Double itemMrp = Double.parseDouble(
															cartDiscounts[updateflag]) * newQty;

													totalIp = totalIp + Double.parseDouble(
															cartIps[updateflag]) * newQty;
													totalMrp = totalMrp + itemMrp;
													totalAmount = totalAmount + (
															Double.parseDouble(
																	cartDps[updateflag]) * newQty)
															- itemMrp;


													cartButton.startAnimation(fadeOutAnimation);
													rowQuantities[selectedPosition] = newQty;

													dbHelper.updateGpoEnterqty(
															selectedPosition + 1, newQty);
													summaryText.setText(
															"Total amount: " + totalAmount
																	+ "\nTotal IP: " + Math.round(
																	totalIp * 1000.0) / 1000.0
																	+ "\nTotal Items: "
																	+ cartItemCount);
												} else {
													//To prevent adding zero value in cart
													if (newQty == 0) {
														return;
													}
													cartCodes[cartCount] = itemCodes[selectedPosition];
													cartItemIds[cartCount] = itemIds[selectedPosition];
													cartNames[cartCount] = itemNames[selectedPosition];
													cartQtys[cartCount] = String.valueOf(newQty);
													cartIps[cartCount] = ipValues[selectedPosition];
													cartDps[cartCount] = dpValues[selectedPosition];
													cartDiscounts[cartCount] = mrpValues[selectedPosition];

													Double itemMrp = Double.parseDouble(
															cartDiscounts[cartCount]) * newQty;

													totalIp = totalIp + Double
															.parseDouble(ipValues[selectedPosition])
															* newQty;
													totalMrp = totalMrp + itemMrp;
													totalAmount = totalAmount + (
															Double.parseDouble(
																	dpValues[selectedPosition])
																	* newQty) - itemMrp;

													cartCount++;
													cartItemCount++;
													cartButton.startAnimation(fadeOutAnimation);
													rowQuantities[selectedPosition] = newQty;

													dbHelper.updateGpoEnterqty(
															selectedPosition + 1, newQty);
													summaryText.setText(
															"Total amount: " + totalAmount
																	+ "\nTotal IP: " + Math.round(
																	totalIp * 1000.0) / 1000.0
																	+ "\nTotal Items: "
																	+ cartItemCount);
												}

												refreshProductList();
											} else {

												Toast.makeText(SubmitPO.this,
														"Stock not sufficient", Toast.LENGTH_LONG)
														.show();
											}

										}
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
									}
								});

				// Fixes the dialog window size at 500 by 500 pixels after showing it.
				alert.show().getWindow().setLayout(500, 500);

			}
		});

		prefs = AppUtils.getAppPreferences(getApplicationContext());
		prefs.getString("frnchidpo", "");
		// FranciseId is the value read earlier in this method.
		if (FranciseId != null && !FranciseId.equals("")) {
			franchiseId = FranciseId;

		}

		// Products are loaded only with a network connection; without one a toast is shown and the
		// list stays empty.
		NetworkChecker nw = new NetworkChecker();
		if (nw.isConnected(this))
		{

			prefs = AppUtils.getAppPreferences(getApplicationContext());
			tokenData = prefs.getString("tokendata", "");
			userToken = prefs.getString("uid", "");
			if (tokenData.equals("") || tokenData == null) {
				Intent intent = new Intent(SubmitPO.this, SplashActivity.class);
				startActivity(intent);
				finishActivity();


			}
			// Path segments after the fixed part are the franchise id, the stored uid and the
			// token data, in that order.
			apiUrl = "https://wcf.vendor.example/Distributor.svc/Load_Reporting_Param_2/PRODUCTMASTER_ACTIVE/1/"
					+ franchiseId + "/" + userToken + "/" + tokenData;
			new LoadProductsTask().execute();


		} else {
			Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();

		}

	}


	/**
	 * On Yes, serialises the cart and offer items and submits the order. On No, the dialog just
	 * closes.
	 */
	private void confirmGeneratePO() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SubmitPO.this);
		alertDialogBuilder.setTitle("Sure to Generate PO?");
		alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				prefs = AppUtils.getAppPreferences(getApplicationContext());
				String zone = prefs.getString("zone", "");
				String FranciseId = prefs.getString("frnchidpo", "");
				if (FranciseId != null && !FranciseId.equals("")) {
					franchiseId = FranciseId;

				}


				String itemList = "";
				int cartQty = 0;
				// Each cart slot becomes "code-qty-0", including slots whose quantity is "0". For
				// example, code A12 with 3 gives "A12-3-0".
				for (int i = 0; i < cartCount; i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					if (itemList.equals("")) {
						itemList += cartCodes[i] + "-" + cartQtys[i] +
								"-0";
						totalQty += Integer.parseInt(cartQtys[i]);
					} else {
						itemList += "," + cartCodes[i] + "-" + cartQtys[i] +
								"-0";
						totalQty += Integer.parseInt(cartQtys[i]);
					}
					cartQty += Integer.parseInt(cartQtys[i]);
				}
				//add offer item list to itemList
				for (int i = 0; offerCodes != null && i < offerCodes.length; i++) {
					if (offerCodes[i] == null || offerCodes[i].equals("0")) {
						continue;
					}
					itemList += "," + offerCodes[i] + "-" + offerQtys[i] +
							"-1";

				}

				// Item count sent with the order: cart quantities plus offer quantities from the
				// last offer check.
				int totalCount = cartQty + offerTotalQty;
				String userID = prefs.getString("uid", "");
				String salesManId = "";
				if (userID != null && !userID.equals("")) {
					salesManId = userID;

				}
				// offerGiven is "3" whenever the last offer row named an item and "0" when it was
				// "N/A".
				String offerGiven = "0";
				if (offerItemName.equalsIgnoreCase("N/A")) {
					offerGiven = "0";
				} else {
					offerGiven = "3";
				}

				//get token and user id

				tokenData = prefs.getString("tokendata", "");
				userToken = prefs.getString("uid", "");

				if (tokenData.equals("") || tokenData == null) {
					Intent intent = new Intent(SubmitPO.this, SplashActivity.class);
					startActivity(intent);
					finishActivity();


				}


				// Amount is rounded to two decimals and IP to three, e.g. 1234.5678 gives
				// round(123456.78) = 123457, which is 1234.57.
				double roundTotalAmount = (double) Math.round(totalAmount * 100) / 100;
				double roundIp = (double) Math.round(totalIp * 1000) / 1000;
				totalQty = 0;


				eWallet = offerDiscountAmount = freeIp = offerPercentAmount = "000";


				// Arguments bind to submitPO's parameters by position: eWallet goes to
				// mpackageType, freeIp to areaId, itemList to po_Data, "246" to mdiscountamount,
				// and so on.
				submitPO(eWallet,freeIp,itemList,"246","000",roundTotalAmount,offerDiscountAmount,offerPercentAmount,roundIp,totalCount,tokenData,userToken,franchiseId,"3",salesManId,"000",offerGiven);


			}
		});

		alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {


			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}


	/**
	 * Stopping the Volley queue keeps any offer-check request still queued from being dispatched
	 * after the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}

	private void finishActivity() {
		this.finish();
	}


	/**
	 * Runs after an offer response has been parsed. Status "1" shows the offers unless the last
	 * one was "N/A". An empty status shows an alert. Any other status returns to the splash
	 * screen.
	 */
	private void showOffers() {

		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (tokenStatus.equals("1")) {

			try {
				ListAdapter adapter = new SimpleAdapter(SubmitPO.this, offerList,
						R.layout.showallproductspopreview, new String[]{"icode_",
						"iname_", "ipvalue_", "idp_", "amount_", "qty_"}, new int[]{
						R.id.tvpcode, R.id.tvpname, R.id.tvpip, R.id.tvpdp, R.id.tvpmrp,
						R.id.itemqty});

				// A named offer switches to the offer list. "N/A", or any exception while building
				// the adapter, goes straight to order confirmation.
				if (!offerItemName.equalsIgnoreCase("N/A")) {
					offerCount = adapter.getCount();
					offerListView.setAdapter(adapter);

					// show the offer list and summary, hide the other views
					offerListView.setVisibility(View.VISIBLE);
					offerRow.setVisibility(View.VISIBLE);
					offerContainer.setVisibility(View.VISIBLE);
					offerSummaryText.setText(offerSummary);
					offerSummaryText.setVisibility(View.VISIBLE);


					mainContainer.setVisibility(View.GONE);

					cartButton.setVisibility(View.GONE);
					summaryText.setVisibility(View.GONE);
					cartListView.setVisibility(View.GONE);
					productListView.setVisibility(View.GONE);
					productRow.setVisibility(View.GONE);
					cartRow.setVisibility(View.GONE);
					titleText.setText("Offer Item List");

					offerMode = true;

				} else {
					confirmGeneratePO();
				}


			} catch (Exception ex) {
				confirmGeneratePO();

			}

		} else if (tokenStatus.equals("")) {
			AppUtils.showAlert("No Data Available",SubmitPO.this);

		} else {
			Intent intent = new Intent(SubmitPO.this, SplashActivity.class);
			startActivity(intent);
			finishActivity();


		}

	}


	/**
	 * Rebuilds the product rows from the local database so each one shows its stored entered
	 * quantity. When the database is empty the previous rows are kept and only a toast is shown.
	 */
	private void refreshProductList() {

		if (dbHelper.countGpos() > 0) {
			List<GpoRecord> gpoRecords = dbHelper.getGpoList();
			cartList.clear();
			for (GpoRecord cn : gpoRecords) {

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("id", cn.getId());
				map.put("name_", cn.getName());
				map.put("ip_", "IP: " + cn.getIp());
				map.put("code_", cn.getId());
				map.put("dp_", "DP: " + cn.getDp());
				map.put("mrp_", "MRP: " + cn.getMrp());
				map.put("stock_", cn.getStock());
				map.put("discount", cn.getDiscount());
				if (!cn.getEnterQty().equals("0")) {
					cn.getEnterQty().toString();
				}

				map.put("enterqty", cn.getEnterQty());

				cartList.add(map);
			}
		} else {

			Toast.makeText(SubmitPO.this, "No Data  Available", Toast.LENGTH_LONG).show();
		}


		// Uses the list key "code_" for the displayed code, and refreshProductList fills it with
		// the record id instead of the product code.
		ListAdapter adapter = new SimpleAdapter(SubmitPO.this, cartList, R.layout.showallproductspo,
				new String[]{"code_", "name_", "ip_", "dp_", "mrp_", "enterqty"},
				new int[]{R.id.tvpcode, R.id.tvpname, R.id.tvpip, R.id.tvpdp, R.id.tvpmrp,
						R.id.itemqty});

		int count = adapter.getCount();

		// An empty list leaves the old adapter in place and reveals the error text.
		if (count != 0) {
			productListView.setAdapter(adapter);
		} else {
			Toast.makeText(SubmitPO.this, "No Data Available", Toast.LENGTH_LONG).show();
			errorText.setVisibility(View.VISIBLE);
		}

		// Posted so the scroll runs after the list has taken the new adapter.
		productListView.post(new Runnable() {
			public void run() {


				productListView.setSelection(selectedPosition);
			}
		});

	}

	/**
	 * Lists only the cart slots whose quantity is above zero, then switches to the cart state even
	 * if none qualify. The next cart button tap therefore runs the offer check.
	 */
	private void showCartList() {

		offerCartList.clear();

		for (int i = 0; i < cartCount; i++) {
			HashMap<String, String> map = new HashMap<String, String>();

			map.put("name_", cartNames[i]);
			map.put("ip_", "IP: " + cartIps[i]);
			map.put("itemid_", cartCodes[i]);
			map.put("dp_", "DP: " + cartDps[i]);
			map.put("discount", "Disc: " + cartDiscounts[i]);
			map.put("stock_", cartQtys[i]);
			if (Integer.parseInt(cartQtys[i]) > 0) {
				offerCartList.add(map);
			}

		}

		ListAdapter adapter = new SimpleAdapter(SubmitPO.this, offerCartList,
				R.layout.showallproductspopreview, new String[]{"itemid_", "name_", "ip_", "dp_",
				"stock_"}, new int[]{R.id.tvpcode, R.id.tvpname, R.id.tvpip, R.id.tvpdp,
				R.id.itemqty});

		if (adapter.getCount() != 0) {
			cartListView.setAdapter(adapter);
			cartListView.setVisibility(View.VISIBLE);
			productListView.setVisibility(View.GONE);
			productRow.setVisibility(View.GONE);
			cartRow.setVisibility(View.VISIBLE);

		} else {
			Toast.makeText(SubmitPO.this, "No Data Available", Toast.LENGTH_LONG).show();
			errorText.setVisibility(View.VISIBLE);
			cartListView.setVisibility(View.GONE);
			productListView.setVisibility(View.VISIBLE);

			productRow.setVisibility(View.VISIBLE);
			cartRow.setVisibility(View.GONE);
		}
		cartButton.setBackgroundResource(R.drawable.checkouticon);
		showingProducts = false;
		titleText.setText(R.string.Selected_Item_List);
		summaryText.setText("Total amount: " + totalAmount + "\nTotal IP: " + Math
				.round(totalIp * 1000.0) / 1000.0 + "\nTotal Items: " + cartItemCount);
	}


	/**
	 * AsyncTask for Loading the ProductList
	 */
	private class LoadProductsTask extends AsyncTask<Void, Void, Void> {

		/**
		 * These keys are used both to read the response fields and to label the row maps.
		 */
		private static final String TAG_CODE = "code_";
		private static final String TAG_NAME = "name_";
		private static final String TAG_STOCK = "stock_";
		private static final String TAG_IP = "ip_";
		private static final String TAG_ITEMID = "itemid_";

		private static final String TAG_DP = "dp_";
		private static final String TAG_MRP = "mrp_";


		/**
		 * Runs on the UI thread before the fetch. It clears the stored products and resets the
		 * cart count and totals, so slots from an earlier load are ignored even before the arrays
		 * are replaced.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			loadingDialog = new LoadingDialog(SubmitPO.this);
			loadingDialog.setCancelable(false);
			loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			loadingDialog.show();
			dbHelper.clearGpos();
			cartCount = 0;
			cartItemCount = 0;
			totalAmount = 0;
			totalMrp = 0;
			totalIp = 0;
			summaryText.setText("Total amount: " + totalAmount + "\nTotal IP: " + Math
					.round(totalIp * 1000.0) / 1000.0 + "\nTotal Items: " + cartItemCount);
		}

		/**
		 * Runs off the UI thread. It reallocates every product and cart array, which the UI
		 * handlers read only after onPostExecute.
		 */
		@Override
		protected Void doInBackground(Void... arg0) {
			// Creating service handler class instance
			HttpHelper sh = new HttpHelper();

			// Making a request to url and getting response
			String jsonStr = sh.request(apiUrl, HttpHelper.GET);


			if (jsonStr != null) {


				try {
					JSONObject jsonObj = new JSONObject(jsonStr);

					// Getting product JSON array node
					productsJson = jsonObj.getJSONArray("Load_Reporting_Param_2Result");

					// Arrays are sized to the full response, including rows that will be skipped.
					itemCodes = new String[productsJson.length()];

					itemIds = new String[productsJson.length()];
					itemNames = new String[productsJson.length()];
					stockLimits = new String[productsJson.length()];
					ipValues = new String[productsJson.length()];
					dpValues = new String[productsJson.length()];
					mrpValues = new String[productsJson.length()];

					cartCodes = new String[productsJson.length()];
					cartItemIds = new String[productsJson.length()];
					cartNames = new String[productsJson.length()];
					cartQtys = new String[productsJson.length()];
					cartIps = new String[productsJson.length()];
					cartDps = new String[productsJson.length()];
					cartDiscounts = new String[productsJson.length()];

					rowQuantities = new int[productsJson.length()];

					// looping through all products
					int count = 0;

					for (int i = 0; i < productsJson.length(); i++) {
						JSONObject c = productsJson.getJSONObject(i);
						tokenStatus = c.getString("TokenStatus_");

						if (tokenStatus.equals("1")) {
							String code = c.getString(TAG_CODE);
							String name = c.getString(TAG_NAME);
							String stock = c.getString(TAG_STOCK);
							String ip = c.getString(TAG_IP);
							String id = c.getString(TAG_ITEMID);
							String dp = c.getString(TAG_DP);
							String mrp = c.getString(TAG_MRP);

							rowQuantities[i] = 0;

							// tmp hash map for single product
							HashMap<String, String> map = new HashMap<String, String>();
							// adding each child node to HashMap key => value
							map.put(TAG_CODE, code);
							map.put(TAG_NAME, name);
							map.put(TAG_IP, "IP: " + ip);
							map.put(TAG_ITEMID, id);
							map.put(TAG_DP, "DP: " + dp);
							map.put(TAG_MRP, "MRP: " + mrp);
							map.put(TAG_STOCK, stock);
							map.put("enterqty", "0");

							//add values for array
							itemCodes[i] = code;
							itemIds[i] = id;
							itemNames[i] = name;
							stockLimits[i] = stock;
							ipValues[i] = ip;
							dpValues[i] = dp;
							// MRP is stored as "0" here while the database record keeps the real
							// value, so MRP terms in the cart totals come to zero.
							mrpValues[i] = "0";

							count++;

							//database insertion here.
							dbHelper.insertGpo(new GpoRecord(String.valueOf(count), code,
									name, dp,
									ip, mrp, stock, "0", "0"));
							productList.add(map);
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
		 * Back on the UI thread, the last row's token status decides between drawing the list,
		 * showing a "No Data Available" alert and returning to the splash screen.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			if (tokenStatus.equals("1")) {
				refreshProductList();
			} else if (tokenStatus.equals("")) {
				AppUtils.showAlert("No Data Available",SubmitPO.this);

			} else {
				Intent intent = new Intent(SubmitPO.this, SplashActivity.class);
				startActivity(intent);
				finishActivity();


			}


		}

	}


	/**
	 * Wraps the order values in a GeneratePORequest and sends it asynchronously. A null body or a
	 * transport failure shows a retry toast. With status "200", compared ignoring case, the first
	 * result's PO number and message are read.
	 */
	public void submitPO(String mpackageType, String areaId, String po_Data, String mdiscountamount,final String assome,
	                     double total, String discountPer, String  discountAmount, double totalIP, int totalcounts, final String token,
	                     final String userNid, final String FircoID, final String freeIP,
	                     final String SalesManID, final String Ip, String eWallet){

		poRequest = new GeneratePORequest(mpackageType, areaId, po_Data, mdiscountamount, assome, total,
				discountPer,discountAmount,totalIP,totalcounts,token,userNid,FircoID,freeIP,
				SalesManID,Ip,eWallet);


		Call<GeneratePORequest> gpoResultCall= poApi.getPOResponse(poRequest);
		gpoResultCall.enqueue(new Callback<GeneratePORequest>() {
			@Override
			public void onResponse(Call<GeneratePORequest> call, Response<GeneratePORequest> response) {
				if (response.body() == null) {
					Toast.makeText(SubmitPO.this, "Something went wrong.\nPlease try again", Toast.LENGTH_LONG).show();
					return;
				}
				String poresults = response.body().toString();
				String statusCode = response.body().getStatusCode();
				poItems = response.body().getValues();
				if (statusCode.equalsIgnoreCase("200")) {
					String PoNumber = poItems.get(0).getPono();
					String Msg = poItems.get(0).getMsg();
				}
			}

			@Override
			public void onFailure(Call<GeneratePORequest> call, Throwable t) {
				Toast.makeText(SubmitPO.this, "Something went wrong.\nPlease try again", Toast.LENGTH_LONG).show();
			}

		});
	}


	/**
	 * Refreshes the franchise id and tokens, then posts the cart to the offer-check service. With
	 * an empty cart it shows a toast but still posts an empty item list.
	 */
	private void checkMultiOffer() {
		prefs = AppUtils.getAppPreferences(getApplicationContext());

		String nid = prefs.getString("nid", "");

		String FranciseId = prefs.getString("frnchidpo", "");
		if (FranciseId != null && !FranciseId.equals("")) {
			franchiseId = FranciseId;

		}
		//get token and user id

		tokenData = prefs.getString("tokendata", "");
		userToken = prefs.getString("uid", "");
		if (tokenData.equals("") || tokenData == null) {
			Intent intent = new Intent(SubmitPO.this, SplashActivity.class);
			startActivity(intent);
			finishActivity();


		}
		String itemList = "";

		if (cartCount > 0) {
			// Each slot becomes "itemid-dp-qty", so item 55 with DP 120.5 and quantity 2 gives
			// "55-120.5-2". Slots at "0" are included, and parseInt normalises the quantity text.
			for (int i = 0; i < cartCount; i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				if (itemList.equals("")) {
					itemList += cartItemIds[i] + "-" + cartDps[i] + "-" + Integer.parseInt(cartQtys[i]);

					totalQty += Integer.parseInt(cartQtys[i]);
				} else {
					itemList += "," + cartItemIds[i] + "-" + cartDps[i] + "-" + Integer.parseInt(cartQtys[i]);
					totalQty += Integer.parseInt(cartQtys[i]);
				}

			}
		} else {
			Toast.makeText(SubmitPO.this, "No items on cart", Toast.LENGTH_LONG).show();
		}


		try {

			// Emptied so showOffers lists only the rows from the coming response.
			offerList.clear();

		} catch (Exception e) {

		}


		try {

			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

			String imei = tm.getDeviceId();

		} catch (Exception ex) {

		}

		schemeUrl = "https://wcf.vendor.example/Distributor.svc/Load_scheme_MultiOfferChecking_post";

		// JSONObject.quote wraps each value in quotes and escapes it, so ids and tokens with
		// quotes or backslashes still form valid JSON. PO_Data and Pakage_type are fixed values.
		String strDto = "{\"user_id\":" + JSONObject.quote(userId) + ",\"PO_Data\":\"0\",\"Pakage_type\":\"8\",\"offerFrenchisee\":" + JSONObject.quote(franchiseId) + ",\"verify_xml\":" + JSONObject.quote(itemList) + ",\"TokkenID\":" + JSONObject.quote(userToken) + ",\"TokkenData\":" + JSONObject.quote(tokenData) + "}";
		postJsonRequest(schemeUrl, strDto);

	}


	/**
	 * Shows a loading dialog, then posts the raw JSON body with Volley. A JSON array response is
	 * parsed into the offer arrays and passed to showOffers. A network error only dismisses the
	 * dialog and logs.
	 */
	private  void postJsonRequest(String url, final String  body)
	{


		loadingDialog = new LoadingDialog(SubmitPO.this);
		loadingDialog.setCancelable(false);
		loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		loadingDialog.show();


		try
		{
			// The request queue is created on the first call and reused afterwards.
			if (requestQueue == null) {
				requestQueue = Volley.newRequestQueue(this);
			}

			Request<String> stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					if(loadingDialog.isShowing())
					{
						loadingDialog.dismiss();
					}

					Log.e("url_JSONSubmitPO", response);

					if (response != null)
					{



						try {
							JSONArray responseArray = new JSONArray(response);

							// Arrays are sized to this response, and offerTotalQty is reset so the
							// order total counts only the latest offers.
							offerCodes = new String[responseArray.length()];
							offerNames = new String[responseArray.length()];
							offerQtys = new String[responseArray.length()];
							offerIps = new String[responseArray.length()];
							offerAmounts = new String[responseArray.length()];
							offerDps = new String[responseArray.length()];
							offerTotalQty = 0;

							for (int i = 0; i < responseArray.length(); i++) {
								JSONObject c = responseArray.getJSONObject(i);
								tokenStatus = c.getString("TokenStatus_");
								if (tokenStatus.equals("1")) {

									String iid = c.getString("iid_");
									String icode = c.getString("icode_");
									String iName = c.getString("iname_");
									String ipqty = c.getString("qty_");
									String ipValue = c.getString("ipvalue_");
									String amount = c.getString("amount_");
									String pdp = c.getString("idp_");

									String pdisc_per = c.getString("discper_");
									String pdisc_Amount = c.getString("discamt_");
									String e_wallet = c.getString("ewallet_");
									String free_ip = c.getString("freeip_");


									// Product row quantities belong to the product list and are not changed here.

									// tmp hash map for single product
									HashMap<String, String> map = new HashMap<String, String>();
									// adding each child node to HashMap key => value
									map.put("icode_", icode);
									map.put("iname_", iName);
									map.put("qty_", ipqty);
									map.put("ipvalue_", "IP: " + ipValue);
									map.put("amount_", "Amt: " + amount);
									map.put("idp_", "DP: " + pdp);

									//add values for array

									offerCodes[i] = icode;
									offerNames[i] = iName;
									offerQtys[i] = ipqty;
									offerIps[i] = ipValue;
									offerAmounts[i] = amount;
									offerDps[i] = pdp;
									offerPercentAmount = pdisc_per;
									offerDiscountAmount = pdisc_Amount;
									eWallet = e_wallet;
									freeIp = free_ip;


									// A non-integer quantity throws here, and the outer catch
									// shows the retry snackbar.
									offerTotalQty += Integer.parseInt(offerQtys[i]);
									offerItemName = iName;

									offerSummary =
											"E-Wallet: " + eWallet +
													"\nDisc % Amt: " + offerPercentAmount +
													"\nDisc Amt: " + offerDiscountAmount +
													"\nFree IP: " + freeIp;

									// A row with code "0" still sets the offer values and summary
									// but is not listed; confirmGeneratePO skips that code too.
									if (!icode.equals("0")) {
										offerList.add(map);
									}

								}

							}

							// Called once after the loop, so the final tokenStatus and
							// offerItemName come from the last row.
							showOffers();


						} catch (Exception ex) {
							if (loadingDialog.isShowing()) {
								loadingDialog.dismiss();
							}
							Snackbar snack = Snackbar.make(findViewById(android.R.id.content),
									"Something went wrong.\nPlease try again",Snackbar.LENGTH_LONG);
							snack.show();


						}


					}

				}
			}, new com.android.volley.Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					if(loadingDialog.isShowing())
					{
						loadingDialog.dismiss();
					}
					Log.e("url_JSONSubmitPOError", error.toString());
				}
			}) {
				// Sends the prepared JSON string as the body instead of form parameters.
				@Override
				public byte[] getBody() throws AuthFailureError {
					return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
				}

				@Override
				public String getBodyContentType() {
					return "application/json; charset=utf-8";
				}

				@Override
				protected String getParamsEncoding() {
					return "utf-8";
				}


			};


			// Allows 60 seconds per attempt with Volley's default retry count and backoff. Caching
			// is off so every check reaches the server.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			stringRequest.setShouldCache(false);
			requestQueue.add(stringRequest);
		}

		catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}


}
