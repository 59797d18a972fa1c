/*
 * Finds whichever activity the manifest marks as the launcher, builds it, and saves a picture of
 * its window.
 */
package com.zalnovex.pipcamphotoeditor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/** Starts the launcher activity under Robolectric and writes its screen to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Read through the package manager, so the test follows any change of launcher activity in
		// the manifest.
		String launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
				.getComponent().getClassName();
		Activity activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class)).setup().get();
		Bitmap bitmap = EditImageTest.draw(activity.getWindow().getDecorView());
		// A relative path, resolved against the working directory; if target does not exist, the
		// stream throws and the test fails.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, and Android ignores the quality value for it.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
