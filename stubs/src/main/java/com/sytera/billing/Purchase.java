// Stand-in for Google Play billing's Purchase.
package com.sytera.billing;

public class Purchase {

	private final String mSku;

	public Purchase(String sku) {
		mSku = sku;
	}

	public String getSku() { return mSku; }
}
