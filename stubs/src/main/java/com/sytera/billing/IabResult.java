// Stand-in for Google Play billing's IabResult: response 0 is success.
package com.sytera.billing;

public class IabResult {

	private final int mResponse;

	public IabResult(int response) {
		mResponse = response;
	}

	public boolean isSuccess() { return mResponse == 0; }

	public boolean isFailure() { return !isSuccess(); }
}
