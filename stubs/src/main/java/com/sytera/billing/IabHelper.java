// Stand-in for Google Play billing's IabHelper: no store is reached. It answers unpaid:
// nothing is owned or priced unless a test's own call fills sOwned or sPrices.
package com.sytera.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class IabHelper {

	static final HashSet<String> sOwned = new HashSet<>();
	static final HashMap<String, String> sPrices = new HashMap<>();

	private int mRequestCode;
	private String mSku;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public interface OnIabSetupFinishedListener { void onIabSetupFinished(IabResult result); }

	public interface OnIabPurchaseFinishedListener { void onIabPurchaseFinished(IabResult result, Purchase info); }

	public interface QueryInventoryFinishedListener { void onQueryInventoryFinished(IabResult result, Inventory inv); }

	public interface OnConsumeFinishedListener { void onConsumeFinished(Purchase purchase, IabResult result); }

	public IabHelper(Context ctx, String base64PublicKey) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(0));
	}

	/**
	 * Answers at once on the caller's thread, where the library helper queries on a background
	 * thread and posts the result.
	 */
	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
		Inventory inv = new Inventory();
		for (String sku : moreSkus) {
			if (sOwned.contains(sku)) {
				inv.mPurchases.put(sku, new Purchase(sku));
			}
			if (querySkuDetails && sPrices.containsKey(sku)) {
				inv.mSkuDetails.put(sku, new SkuDetails(sPrices.get(sku)));
			}
		}
		listener.onQueryInventoryFinished(new IabResult(0), inv);
	}

	/**
	 * Starts a plain activity carrying the sku, where the library helper launches the store's
	 * purchase intent sender.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		mRequestCode = requestCode;
		mSku = sku;
		mPurchaseListener = listener;
		act.startActivityForResult(new Intent().putExtra("sku", sku), requestCode);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != mRequestCode) {
			return false;
		}
		if (resultCode == Activity.RESULT_OK) {
			sOwned.add(mSku);
			mPurchaseListener.onIabPurchaseFinished(new IabResult(0), new Purchase(mSku));
		} else {
			mPurchaseListener.onIabPurchaseFinished(new IabResult(1), null); // user cancelled
		}
		return true;
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		sOwned.remove(purchase.getSku());
		listener.onConsumeFinished(purchase, new IabResult(0));
	}

	public void dispose() {
		mPurchaseListener = null;
	}
}
