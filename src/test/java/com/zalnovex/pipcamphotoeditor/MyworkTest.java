package com.zalnovex.pipcamphotoeditor;

import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MyworkTest {

	static ListAdapter grid() {
		Asha_Mywork work = Robolectric.buildActivity(Asha_Mywork.class).setup().get();
		EditImageTest.idle();
		return ((GridView) work.findViewById(R.id.lvImageList)).getAdapter();
	}

	@Test
	public void gridShowsSavedJpgsNamesDescending() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "PipCamPhotoEditor");
		folder.mkdirs();
		for (String name : new String[] { "Image_1.jpg", "Image_3.jpg", "Image_2.jpg", "notes.png" }) {
			EditImageTest.writePhoto(new FileOutputStream(new File(folder, name)));
		}
		ListAdapter adapter = grid();
		assertEquals(3, adapter.getCount());
		assertEquals(new File(folder, "Image_3.jpg").getPath(), adapter.getItem(0));
		assertEquals(new File(folder, "Image_2.jpg").getPath(), adapter.getItem(1));
		assertEquals(new File(folder, "Image_1.jpg").getPath(), adapter.getItem(2));
	}

	@Test
	public void gridIsEmptyWithoutFolder() {
		assertEquals(0, grid().getCount());
	}
}
