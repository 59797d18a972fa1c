/*
 * Drives the main screen under Robolectric and checks where each button, activity result and the
 * back key lead. Each test starts activities through the shadow's recorded intents, feeds results
 * back with receiveResult, and then checks the next intent started. The gallery tests install
 * Media as the media store, so the file path the screen resolves from a picked content URI comes
 * from Media's path field. The outcome is read from static fields of Asha_Constant, which the main
 * and edit screens share.
 */
package com.zalnovex.pipcamphotoeditor;

import static com.zalnovex.pipcamphotoeditor.EditImageTest.click;
import static com.zalnovex.pipcamphotoeditor.EditImageTest.writePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * JUnit makes a new test instance for each test, so every test gets its own main activity,
	 * already taken through create, start and resume by setup().
	 */
	final Asha_MainActivity main = Robolectric.buildActivity(Asha_MainActivity.class).setup().get();
	/**
	 * Records the intents the activity starts and lets a test hand a result back to it.
	 */
	final ShadowActivity shadow = shadowOf(main);

	@Test
	public void cameraResultOpensEditScreenOnPhoto() throws Exception {
		// The camera flow comes from the helper in EditImageTest; this only checks that the
		// editor's image view ends up with a drawable.
		Asha_Edit_Image editor = EditImageTest.openEditor();
		assertNotNull(editor.imageview_id.getDrawable());
	}

	@Test
	public void cancelledCameraRestartsMainScreen() {
		Media.setup();
		click(main.getWindow().getDecorView(), "Camera");
		// A cancelled result with no data, sent back to the camera intent; the screen is expected
		// to restart itself with FLAG_ACTIVITY_CLEAR_TOP.
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		Intent restart = shadow.getNextStartedActivity();
		assertEquals(Asha_MainActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void galleryPickOpensEditScreenOnResolvedPath() throws Exception {
		File photo = new File(main.getCacheDir(), "picked.jpg");
		writePhoto(new FileOutputStream(photo));
		// Media.query answers every URI with one DATA row holding this path, so the picked URI
		// below resolves to the written photo.
		Media.setup().path = photo.getPath();
		click(main.getWindow().getDecorView(), "Gallery");
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Intent edit = shadow.getNextStartedActivity();
		assertEquals(Asha_Edit_Image.class.getName(), edit.getComponent().getClassName());
		// "gal" marks the gallery as the source in the shared constants.
		assertEquals("gal", Asha_Constant.id);
		assertEquals(photo.getPath(), Asha_Constant.SELECTED_IMAGE.getPath());
		// The editor is built from the very intent that was started and reads the same static
		// selection.
		Asha_Edit_Image editor = Robolectric.buildActivity(Asha_Edit_Image.class, edit).setup().get();
		assertNotNull(editor.imageview_id.getDrawable());
	}

	@Test
	public void galleryPickWithoutPathClosesEditScreen() {
		// Path left null, so the DATA column Media returns is null.
		Media.setup();
		click(main.getWindow().getDecorView(), "Gallery");
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		// With no file path, the selection falls back to the URI's own path,
		// "/external/images/media/1", which is no real file.
		assertEquals("/external/images/media/1", Asha_Constant.SELECTED_IMAGE.getPath());
		assertTrue(Robolectric.buildActivity(Asha_Edit_Image.class, shadow.getNextStartedActivity()).setup().get().isFinishing());
	}

	@Test
	public void myWorkOpensCreations() {
		click(main.getWindow().getDecorView(), "My Work");
		assertEquals(Asha_Mywork.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backGoesToHomeScreen() {
		// Back does not finish into the task; the screen starts the launcher's home intent
		// instead.
		main.onBackPressed();
		Intent home = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}
}
