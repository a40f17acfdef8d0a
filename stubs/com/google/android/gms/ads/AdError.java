// Stand-in for the ads SDK: why an ad failed.
package com.google.android.gms.ads;

public class AdError {
	private final int code;

	public AdError(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
