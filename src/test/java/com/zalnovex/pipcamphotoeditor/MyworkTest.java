/*
 * Checks the creations screen: its grid lists the .jpg files in the PipCamPhotoEditor folder on
 * external storage in descending name order, and its back button returns to the main screen. The
 * grid() helper builds the activity, makes its background listing run in place, and idles so that
 * the adapter is filled before it is read.
 */
package com.zalnovex.pipcamphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MyworkTest {

	static ListAdapter grid() {
		// The folder is listed in the test's own thread, so that the grid is filled on idle.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Asha_Mywork work = Robolectric.buildActivity(Asha_Mywork.class).setup().get();
		// Flushes queued main-thread work, so that the listing's results reach the grid's adapter.
		EditImageTest.idle();
		return ((GridView) work.findViewById(R.id.lvImageList)).getAdapter();
	}

	@Test
	public void gridShowsSavedJpgsNamesDescending() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "PipCamPhotoEditor");
		folder.mkdirs();
		// Written out of name order; notes.png gets the same bytes but must be left out, so only
		// the extension decides.
		for (String name : new String[] { "Image_1.jpg", "Image_3.jpg", "Image_2.jpg", "notes.png" }) {
			EditImageTest.writePhoto(new FileOutputStream(new File(folder, name)));
		}
		ListAdapter adapter = grid();
		// Three of the four files; order 3, 2, 1 is by name, not by the write order 1, 3, 2.
		assertEquals(3, adapter.getCount());
		assertEquals(new File(folder, "Image_3.jpg").getPath(), adapter.getItem(0));
		assertEquals(new File(folder, "Image_2.jpg").getPath(), adapter.getItem(1));
		assertEquals(new File(folder, "Image_1.jpg").getPath(), adapter.getItem(2));
	}

	@Test
	public void gridIsEmptyWithoutFolder() {
		// This test creates no folder, so the listing finds nothing and the grid has no items.
		assertEquals(0, grid().getCount());
	}

	@Test
	public void backReturnsToMainScreen() {
		Asha_Mywork work = Robolectric.buildActivity(Asha_Mywork.class).setup().get();
		work.findViewById(R.id.btnBack).performClick();
		assertEquals(Asha_MainActivity.class.getName(), shadowOf(work).getNextStartedActivity().getComponent().getClassName());
		// Back both starts the main screen and finishes this one.
		assertTrue(work.isFinishing());
	}
}
