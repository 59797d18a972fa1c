/*
 * Start screen that leads to camera capture, gallery picking or the saved-work list, and shows a
 * full-screen interstitial ad on each button tap once one has finished loading. Camera capture
 * stores its output file URI in the shared Asha_Constant.SELECTED_IMAGE before launching.
 * onActivityResult turns that field, or the picked gallery URI, into a file path, tags the source
 * as "cam" or "gal" in Asha_Constant.id, and opens Asha_Edit_Image. A cancelled or failed result
 * reopens this activity instead.
 */
package com.zalnovex.pipcamphotoeditor;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import asha.pip.cam.photo.My_Util.Asha_Util;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class Asha_MainActivity extends ActionBarActivity {

	/**
	 * Request codes only need to differ from each other so onActivityResult can tell camera
	 * results from gallery results.
	 */
	int CAMERA_REQUEST = 11;
	int GALLERY_REQUEST = 22;
	InterstitialAd entryInterstitialAd;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asha_activity_main);
		
		/******** Start Fullscreen ***********/

		entryInterstitialAd = new InterstitialAd(this);
		
		entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));

		AdRequest adRequest = new AdRequest.Builder().build();

		// Loading runs asynchronously, so isLoaded() in the click handlers stays false until it
		// completes, and until then the ad is simply skipped.
		entryInterstitialAd.loadAd(adRequest);
		
		/******** Finish Fullscreen ***********/

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}


	public void onClickCamera(View view){
		
		// The camera intent is started first, so a loaded ad appears above the navigation that has
		// already begun.
		startCamera();
		
		/******** Start Fullscreen ***********/
		
		if (entryInterstitialAd.isLoaded()) {
			
			entryInterstitialAd.show();
			
		}
		
		/******** Finish Fullscreen ***********/
	}
	
	public void onClickwork(View view){
		
		Intent i = new Intent(Asha_MainActivity.this, Asha_Mywork.class);
        startActivity(i);
        
        /******** Start Fullscreen ***********/
		
		if (entryInterstitialAd.isLoaded()) {
			
			entryInterstitialAd.show();
			
		}
		
		/******** Finish Fullscreen ***********/
	}
	
	public void onClickGallery(View view){
		Asha_Util.start_Gallary(this, GALLERY_REQUEST);
		
		/******** Start Fullscreen ***********/
		
		if (entryInterstitialAd.isLoaded()) {
			
			entryInterstitialAd.show();
			
		}
		
		/******** Finish Fullscreen ***********/
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode ==RESULT_OK) {

			if (requestCode == GALLERY_REQUEST) {
				Uri gallery_image = data.getData(); 
				
				// The content URI is resolved to a file path and wrapped again as a Uri, because
				// the editor reads the image from this shared field rather than from the intent.
				Asha_Constant.SELECTED_IMAGE = Uri.parse(Asha_MainActivity.this.getRealPathFromURI(gallery_image));
				Asha_Constant.id = "gal";

				Intent intent = new Intent(Asha_MainActivity.this, Asha_Edit_Image.class);

				startActivity(intent);

			}
			
			if (requestCode == CAMERA_REQUEST) {
				
				// This re-resolves the file URI that startCamera stored; when the resolver yields
				// no DATA value, getRealPathFromURI falls back to the URI's own path.
				Asha_Constant.SELECTED_IMAGE = Uri.parse(getRealPathFromURI(Asha_Constant.SELECTED_IMAGE));
				
				Intent intent = new Intent(Asha_MainActivity.this, Asha_Edit_Image.class);
				Asha_Constant.id = "cam";
				startActivity(intent);
			}


		}
		else
		{
			// Any non-OK result, such as a cancelled capture, relaunches this activity with
			// CLEAR_TOP, which removes activities above it in the task.
			Intent intent = new Intent(Asha_MainActivity.this,Asha_MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

	}



	public void startCamera() {

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		File photo;
		
		// The output is a file named "jig" in the external storage root when it is mounted,
		// otherwise in the app cache directory; the fixed name means each capture overwrites the
		// previous one.
		if (Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED)) {

			photo = new File(Environment.getExternalStorageDirectory(),  "jig");

		} else {
			photo = new File(getCacheDir(), "jig");
		}
		if (photo != null) {

			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
			// This is saved before launch so that the result handler knows which file the camera
			// wrote to.
			Asha_Constant.SELECTED_IMAGE = Uri.fromFile(photo);

			startActivityForResult(intent, CAMERA_REQUEST);
		}
	}

	/**
	 * Returns the DATA column of the first row, or the URI's own path when the resolver gives no
	 * cursor, no such column or no value in it.
	 */
	private String getRealPathFromURI(Uri contentURI) {
		Cursor cursor = getContentResolver().query(contentURI, null, null, null, null); 
		if (cursor == null) { 
			return contentURI.getPath();
		} else { 
			cursor.moveToFirst(); 
			int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA); 
			String text= idx < 0 ? null : cursor.getString(idx); 
			cursor.close();
			return TextUtils.isEmpty(text) ? contentURI.getPath() : text;
		}
	}
	
	 public void onBackPressed() {
		 	
	        // Back opens the home screen as a new task rather than finishing this activity.
	        Intent intent = new Intent(Intent.ACTION_MAIN);
	        intent.addCategory(Intent.CATEGORY_HOME);
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startActivity(intent);
	    }


}
