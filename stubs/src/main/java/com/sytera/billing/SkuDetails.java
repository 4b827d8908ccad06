// Stand-in for Google Play billing's SkuDetails.
package com.sytera.billing;

public class SkuDetails {

	private final String mPrice;

	public SkuDetails(String price) {
		mPrice = price;
	}

	public String getPrice() { return mPrice; }
}
