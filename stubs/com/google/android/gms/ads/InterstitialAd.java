// Stand-in for Google's ad service (not rebuilt here): only the members the app calls; no ad is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public boolean isLoaded() {
		// Always false, unlike the real class once an ad loads.
		return false;
	}

	public void show() {
	}
}
