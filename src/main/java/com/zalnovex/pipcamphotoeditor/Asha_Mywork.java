/*
 * Shows, in a grid, the .jpg files saved in a folder on external storage named after the app's
 * app_name string. onCreate loads an interstitial and a banner ad, configures the shared
 * ImageLoader and then runs loadCursordata. That task shows a progress dialog, scans the folder on
 * a background thread into imgList, and on the UI thread passes the list and the loader to
 * Asha_CreationAdapter. Back returns to Asha_MainActivity and shows the interstitial if it has
 * loaded.
 */
package com.zalnovex.pipcamphotoeditor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class Asha_Mywork extends Activity {

	/**
	 * These are full paths of the found images; the field is replaced with a new list every time
	 * loadCursordata runs.
	 */
	ArrayList<String> imgList;
	GridView lvImageList;
	ImageLoader imgLoader;
	public static File mFileTemp;
	ImageButton btnBack;
	Uri selectedImageUri;
	Context ctx;
	TextView text;
	InterstitialAd entryInterstitialAd;


	Bitmap OrientationImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asha_creation);
		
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

		// This must run before the task starts, because onPostExecute hands imgLoader to the
		// adapter.
		initImageLoader();
		
		// ctx must be set before execute(), since onPreExecute runs synchronously inside that call
		// and builds the dialog from it.
		ctx=this;

		
		
		text = (TextView) findViewById(R.id.txt_frame_title);
		lvImageList = (GridView) findViewById(R.id.lvImageList);
		

		new  loadCursordata().execute();

		btnBack = (ImageButton) findViewById(R.id.btnBack);

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}
	
	class loadCursordata extends AsyncTask<Void, Void, Boolean> 
	{
		Asha_CreationAdapter imageadapter;
		Cursor ecursor = null;
		ProgressDialog pd=null;

		@Override
		protected void onPreExecute()
		{
			// No dialog is created while the activity is finishing, so pd stays null, which
			// onPostExecute checks for.
			if(!isFinishing())
			{
				pd = new ProgressDialog(ctx);
				pd.setMessage("Loading...");
				// Back cannot cancel the dialog, but a touch outside it does dismiss it.
				pd.setCancelable(false);
				pd.setCanceledOnTouchOutside(true);
				pd.show();
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// The folder is the external storage root, then "/", then the app_name string.
			String path=Environment.getExternalStorageDirectory().getPath()+"/"+getResources().getString(R.string.app_name);

			// The list is created before the existence check, so a missing folder gives the
			// adapter an empty list rather than null.
			imgList = new ArrayList<String>();


			File directory = new File(path);

			if (directory.exists()) {
				String[] FileList = directory.list();

				// list() returns null when the directory cannot be read
				if (FileList != null) {
					for (String file : FileList) {
						File imageFile = new File(directory.getPath()+"/"+file);

						// This is a plain suffix test: "a.jpg" matches, while "a.JPG" and "a.jpeg"
						// do not.
						if (imageFile.getName().endsWith("jpg")) {

							imgList.add(imageFile.getPath());
						}
					}
				}
				// Reverse string order of the full paths: for "p_9.jpg" and "p_10.jpg", p_9 comes
				// first because '9' > '1'.
				Collections.sort(imgList, Collections.reverseOrder());
				Log.d("test", "image Adapter");
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) 
		{
			// The dismiss is guarded because pd may never have been created, or may already be
			// closed by a touch outside it.
			if(pd!=null && pd.isShowing())
			{pd.dismiss();}
			imageadapter = new Asha_CreationAdapter(Asha_Mywork.this , imgList,imgLoader);
			lvImageList.setAdapter(imageadapter);

		}
	}

	private void initImageLoader() {

		Log.d("test", "init image loader");
		// Images are cached in memory and on disk, decoded as RGB_565 (2 bytes per pixel instead
		// of 4), and faded in over 400 ms.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
		.cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(400)).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
		.memoryCache(new WeakMemoryCache()).defaultDisplayImageOptions(defaultOptions).build();

		imgLoader = ImageLoader.getInstance();
		imgLoader.init(config);
		Log.d("test", "init image loader 1");
	}


	private boolean checkPackageExist(String packagename) {
		PackageManager mgr = getPackageManager();
		try {
			// Returns true only when this lookup succeeds; for a package that is not installed it
			// throws, and the catch maps that to false.
			mgr.getPackageInfo(packagename, PackageManager.GET_META_DATA);
			return true;
		} catch (Exception e) {
			return false;

		}

	}
	public void onBackPressed() {

		finish();
		// NEW_TASK with CLEAR_TOP brings an existing Asha_MainActivity forward and clears any
		// activities above it.
		Intent newIntent = new Intent(Asha_Mywork.this, Asha_MainActivity.class);
		newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(newIntent);

		/******** Start Fullscreen ***********/
		
		if (entryInterstitialAd.isLoaded()) {
			
			entryInterstitialAd.show();
			
		}
		
		/******** Finish Fullscreen ***********/
	}

}
