// Stand-in for the ads SDK: which ad unit filled a request.
package com.google.android.gms.ads;

public class ResponseInfo {
	private final String adUnitId;

	public ResponseInfo(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	@Override
	public String toString() {
		return "ResponseInfo{adUnitId=" + adUnitId + "}";
	}
}
