/*
 * Wraps IabHelper to sell, restore and price two in-app items, recording each purchase as a
 * per-SKU count in the "PURCHASES" shared preferences. The constructor builds the inventory array
 * and starts helper setup; once setup succeeds, an inventory query refreshes prices from the store
 * and records or consumes any items already owned. requestPurchase launches the purchase flow,
 * whose result arrives only if the activity forwards onActivityResult. Managed items are counted
 * at once, while others are consumed first and counted when consumption succeeds. Every recorded
 * purchase notifies the optional callback, and callers test ownership through getAmountPurchased.
 */
package com.sytera.billing;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class AVInAppManager {

	/**
	 * The same code must come back through onActivityResult for the helper to match the result to
	 * this flow.
	 */
	static final int RC_REQUEST = 10001; // request code for the purchase activity

	private Activity m_Activity = null;

	private IabHelper mHelper;

	private ArrayList<String> m_SkuList;

	/**
	 * Lookup table for every listener and cost query; entries are matched by googleID, so a
	 * reported SKU not in this array is ignored.
	 */
	private IAP[] m_Inventory;

	private InAppCallback callback;

	final static String TAG = "AVInAppManager";

	private IAP m_All_Levels = new IAP("unlock_all_levels_bikemania1",
			"amazonID", "iosID", "purchase levels", "$2.99", true, 1);

	private IAP m_Levels = new IAP("unlock_all_bikemania1_levels",
			"amazonID", "iosID", "purchase levels", "$2.99", true, 1);


	private String m_Base64Key;

	public AVInAppManager(Activity activity) {

		m_Activity = activity;

		m_Base64Key = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

		m_Inventory = new IAP[] { m_Levels, m_All_Levels};
		
		// Prices and owned items are refreshed only after asynchronous setup reports success;
		// until then entries keep their constructor values.
		onCreate();

	}

	public void requestPurchase(IAP inapp) {

		mHelper.launchPurchaseFlow(m_Activity, inapp.googleID,
				RC_REQUEST,
				mPurchaseFinishedListener);

	}

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

			// A failed flow records nothing and fires no callback.
			if (result.isFailure()) {
				return;
			}

			for (int i = 0; i < m_Inventory.length; i++) {
				if (m_Inventory[i].googleID.equals(purchase.getSku())) {

					// Managed items stay owned and are counted now; the rest must be consumed so
					// they can be bought again, and are counted in the consume listener instead.
					if (m_Inventory[i].isManaged) {
						saveInApp(purchase.getSku());
					} else {
						mHelper.consumeAsync(purchase,
								mConsumeFinishedListener);
					}

				}
			}

		}
	};

	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {

		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {

			if (result.isSuccess()) {
				saveInApp(purchase.getSku());
			}

		}
	};

	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {

		public void onQueryInventoryFinished(IabResult result, Inventory inv) {
			if (result.isFailure()) {
				return;
			} else {

				// Prices are read in their own try so that a missing SKU detail stops only the
				// price update, not the purchase loop below; entries after the failing one keep
				// their old price.
				try {

					for (int i = 0; i < m_Inventory.length; i++) {
						m_Inventory[i].defaultPrice = inv.getSkuDetails(
								m_Inventory[i].googleID).getPrice();
					}

				} catch (Exception e) {
				}

				for (int i = 0; i < m_Inventory.length; i++) {

					// Owned items found by a query take the same path as a fresh purchase, so each
					// query that sees a managed item adds one more to its stored count; callers
					// only test for a count above zero.
					if (inv.hasPurchase(m_Inventory[i].googleID)) {
						if (!m_Inventory[i].isManaged) {
							mHelper.consumeAsync(
									inv.getPurchase(m_Inventory[i].googleID),
									mConsumeFinishedListener);
						} else {
							saveInApp(m_Inventory[i].googleID);
						}
					}

				}

			}

		}
	};

	private void onCreate() {

		mHelper = new IabHelper(m_Activity, m_Base64Key);

		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (result.isSuccess()) {

					ArrayList<String> skuList = new ArrayList<String>();

					for (int i = 0; i < m_Inventory.length; i++) {
						skuList.add(m_Inventory[i].googleID);
					}

					mHelper.queryInventoryAsync(true, skuList,
							mGotInventoryListener);

				}
			}
		});
	}

	public void restorePurchases() {

		// if list is null, then we should call up our ids from our inventory
		if (m_SkuList == null) {
			// Built once and reused by every later restore.
			m_SkuList = new ArrayList<String>();

			for (int i = 0; i < m_Inventory.length; i++) {
				m_SkuList.add(m_Inventory[i].googleID);
			}

		}

		// The query is posted to the UI thread, and any exception it throws is swallowed, so a
		// failed restore reports nothing.
		m_Activity.runOnUiThread(new RestorePurchaseThread());
	}

	private final class RestorePurchaseThread implements Runnable {

		public void run() {

			try {
				mHelper.queryInventoryAsync(true, m_SkuList,
						mGotInventoryListener);
			} catch (Exception e) {
			}

		}

	}

	public void onDestroy() {
		if (mHelper != null) {
			mHelper.dispose();
		}
		// After this, methods that use mHelper, such as requestPurchase or onActivityResult, must
		// not be called.
		mHelper = null;
	}

	public String getLocalisedCost(IAP product, String defaultCost) {

		for (int i = 0; i < m_Inventory.length; i++) {
			if (m_Inventory[i].googleID.equals(product.googleID)) {
				// Before a successful inventory query this is the constructor's price; afterwards
				// it is the store's price string. defaultCost is returned unchanged only when no
				// entry shares the product's googleID.
				defaultCost = m_Inventory[i].defaultPrice;
				break;
			}
		}

		return defaultCost;
	}

	private void saveInApp(String sku) {

		SharedPreferences share = m_Activity.getSharedPreferences("PURCHASES",
				Activity.MODE_PRIVATE);

		// count how many times this sku has been bought
		int current = share.getInt(sku, 0);

		SharedPreferences.Editor edit = share.edit();
		// Example: a SKU stored as 1 becomes 2; commit writes synchronously before the callback
		// fires, so the handler reads the new count.
		edit.putInt(sku, current + 1);
		edit.commit();
		if (callback != null) {
			callback.handleNewPurchases();
		}
	}

	public int getAmountPurchased(IAP product) {

		SharedPreferences share = m_Activity.getSharedPreferences("PURCHASES",
				Activity.MODE_PRIVATE);

		// retrieve the amount purchased for this id; zero means it has never
		// been purchased.
		return share.getInt(product.googleID, 0);
	}

	/**
	 * True means the helper recognised the request code and handled the result, so the activity
	 * can skip its own handling.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
		return mHelper.handleActivityResult(requestCode, resultCode, data);
	}

	public void setInAppHandler(InAppCallback call) {
		callback = call;
	}

	public boolean hasPurchasedLevels() {
		// Owning either SKU unlocks the levels.
		return (getAmountPurchased(m_All_Levels) > 0 || getAmountPurchased(m_Levels) > 0);
	}

	public void buyUnlockLevels() {
		requestPurchase(m_All_Levels);
	}

	public void buyLevels() {
		requestPurchase(m_All_Levels);
	}

}
