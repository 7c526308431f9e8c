// Stand-in for Google Mobile Ads' ad listener: no ad is ever served here, so it is never called.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
