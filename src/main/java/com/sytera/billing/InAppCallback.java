package com.sytera.billing;

/**
 * AVInAppManager calls this after each purchase it records.
 */
public interface InAppCallback {

	void handleNewPurchases();

}
