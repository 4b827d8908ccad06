/*
 * Holds one product: store IDs, name, a price string that inventory queries overwrite, a managed
 * flag that decides between recording and consuming, and an integer value.
 */
package com.sytera.billing;

public class IAP {

	public String googleID;
	public String defaultPrice;
	public boolean isManaged;
	public int value;
	public String amazonID;
	public String iosID;
	public String name;

	public IAP(String id, String amazonID, String iosID, String name, String price, boolean managed, int val ) {
		googleID = id;
		defaultPrice = price;
		isManaged = managed;
		value = val;
		this.amazonID = amazonID;
		this.iosID = iosID;
		this.name = name;
	}
}
