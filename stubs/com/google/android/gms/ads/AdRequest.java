// Stand-in for Google's ad service (not rebuilt here): only the members the app calls; no ad is ever loaded or shown.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
