package com.sytera.billing;

// The tests' own calls to the billing stand-in's store.
public class TestStore {

	public static void own(String sku) { IabHelper.sOwned.add(sku); }

	public static void price(String sku, String price) { IabHelper.sPrices.put(sku, price); }

	public static void clear() {
		IabHelper.sOwned.clear();
		IabHelper.sPrices.clear();
	}
}
