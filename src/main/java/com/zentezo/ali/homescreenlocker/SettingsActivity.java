/*
 * Shows the settings screen from a preference XML resource and starts MyService when created. It
 * registers itself as the click listener on each top-level preference and dispatches clicks by
 * key: to the password screen, to a preview of the lock screen, or to the rate, share and
 * more-apps helpers. Interstitial ads are loaded at start, offered after a delay and on some
 * clicks, and reloaded after each attempt. Back asks for confirmation before closing.
 */
package com.zentezo.ali.homescreenlocker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener {
	
	InterstitialAd interstitial;
	
	private AdView adView;
	private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		startService(new Intent(this, MyService.class));
		setupSimplePreferencesScreen();
		
		ads();
		// After 3000 ms the interstitial is shown only if it has loaded by then; a new one is
		// loaded either way.
		new Handler().postDelayed(new Runnable() {
		    @Override
		    public void run() {
		    	displayInterstitial();
				ads();
		    }
		}, 3000);
		
		// getPreference(i) walks only the screen's direct children, so preferences nested in
		// categories get no listener from this loop.
		for(int i = 0;i<getPreferenceScreen().getPreferenceCount();i++) {
		    Preference preference = getPreferenceScreen().getPreference(i);
		    preference.setOnPreferenceClickListener(this);
		}
	}

	@SuppressWarnings("deprecation")
	private void setupSimplePreferencesScreen() {
		addPreferencesFromResource(R.xml.pref_general);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Each key is tested separately against the string resources; a key that matches none
		// still counts as handled.
		if(preference.getKey().equals(getString(R.string.key_password))){
			Intent intent = new Intent(this, PasswordActivity.class);
			startActivity(intent);
		}
		
		// The preview shows the interstitial if ready, then opens MainActivity, which puts up the
		// real overlay.
		if(preference.getKey().equals(getString(R.string.key_preview))){
			displayInterstitial();
			ads();
			Intent intnet = new Intent(this, MainActivity.class);
			startActivity(intnet);
		}
		
		if(preference.getKey().equals(getString(R.string.key_rate_app))){
			Utils.rateApp(this);
		}
		
		if(preference.getKey().equals(getString(R.string.key_share_app))){
			Utils.shareApp(this, "Share With Your Friends"); 
		}
		
		if(preference.getKey().equals(getString(R.string.key_more_apps))){
			Utils.moreApps(this); 
		}

		// Returning true marks every click as handled.
		return true;
	}



	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
	
	
	public void ads(){
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        // Back shows a Yes/Cancel dialog and consumes the key; both buttons try to show the
	        // interstitial and then reload it.
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle("Confirm");
	        builder.setMessage("Are you sure you want to exit now?")
	               .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int id) {
	                       finish();  
	                       displayInterstitial();
	                       ads();
	                       
	                   }
	               })
	               .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int id) {
	                       dialog.dismiss();
	                       displayInterstitial();
	                       ads();
	                   }
	               });
	        builder.show();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}

}
