/*
 * Shows the image at Asha_Constant.SAVE_URI with banner and interstitial ads, and lets the user
 * share or delete it. The back button, system back and delete all start Asha_MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP, which removes the activities above an existing main instance in the
 * task. The interstitial is requested in onCreate and is shown after share or delete only if it
 * has finished loading by then.
 */
package com.zalnovex.pipcamphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import asha.pip.cam.photo.My_Util.Asha_Util;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Asha_LastActivity extends Activity {
	
	ImageView iv;
	ImageButton back;
	InterstitialAd entryInterstitialAd;


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asha_activity_last);
		
		/******** Start Fullscreen ***********/

		entryInterstitialAd = new InterstitialAd(this);
		
		entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));

		AdRequest adRequest = new AdRequest.Builder().build();

		entryInterstitialAd.loadAd(adRequest);
		
		/******** Finish Fullscreen ***********/

		/******** Start Banner ***********/
		
		AdView banAdView = (AdView) findViewById(R.id.adView);

		AdRequest bannerRequest = new AdRequest.Builder().build();

		banAdView.loadAd(bannerRequest);
		
		/******** Finish Banner ***********/
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		iv = (ImageView) findViewById(R.id.last_view);
		back = (ImageButton) findViewById(R.id.back);
		
		// Reads the shared static SAVE_URI, which has to hold the saved image's URI before this
		// activity is created.
		iv.setImageURI(Asha_Constant.SAVE_URI);
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Routes the on-screen button through onBackPressed, so it behaves the same as
				// system back.
				onBackPressed();
			}
		});
	}
	
	/**
	 * Starts the main activity before calling super, which finishes this one; without the explicit
	 * start, back would only return to whichever activity launched this screen.
	 */
	public void onBackPressed() {
		Intent intent = new Intent(Asha_LastActivity.this,Asha_MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		
		super.onBackPressed();
	}
	
	public void onClickShare(View view){
		// The interstitial check runs right after the share call, whatever that call does.
		Asha_Util.share_image_social(Asha_LastActivity.this, Asha_Constant.SAVE_URI);
		
		/******** Start Fullscreen ***********/
		
		if (entryInterstitialAd.isLoaded()) {
			
			entryInterstitialAd.show();
			
		}
		
		/******** Finish Fullscreen ***********/
		
	}
	
	public void onClickDelete(View view){
		// Deletes by the URI's string form, then returns to the main screen without calling
		// finish; CLEAR_TOP removes this activity only when a main instance lies below it in the
		// task.
		Asha_Util.delete_file(Asha_LastActivity.this, Asha_Constant.SAVE_URI.toString());
		
		Intent intent = new Intent(Asha_LastActivity.this,Asha_MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		
		/******** Start Fullscreen ***********/
		
		if (entryInterstitialAd.isLoaded()) {
			
			entryInterstitialAd.show();
			
		}
		
		/******** Finish Fullscreen ***********/
	}
}
