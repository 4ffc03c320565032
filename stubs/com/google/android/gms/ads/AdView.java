// Stand-in for Google's ad service (not rebuilt here): only the members the app calls; no ad is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Loads nothing, unlike the real AdView.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
