/*
 * Robolectric tests that drive the photo editor end to end. openEditor runs the main screen's
 * camera flow: it writes a flat grey JPEG to the capture path, feeds back the camera result and
 * builds the edit screen from the intent that follows. Each test then works the edit screen
 * through clicks on views found by label and through synthetic touches, and checks pixels of drawn
 * views or saved files. After each click the main looper is idled, so posted work finishes before
 * the asserts run. saveAndOpenLast continues to the last screen for the share, back and delete
 * checks.
 */
package com.zalnovex.pipcamphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import asha.pip.cam.photo.Sticker_TextView.Asha_StickerTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EditImageTest {

	/**
	 * The single colour of the fake camera photo; JPEG compression shifts it a little, so pixels
	 * are compared with near rather than equality.
	 */
	static final int PHOTO = Color.rgb(60, 60, 60);

	static void idle() {
		// Runs the tasks posted to the paused main looper within the next 100 ms of fake time, so
		// handlers and layout triggered by a click have run before any assert.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** The view under root whose text or content description holds the given word. */
	static View find(View root, String word) {
		ArrayList<View> found = new ArrayList<View>();
		// Both flags are passed so a view matches by its label or by its content description;
		// findViewsWithText matches case-insensitively on containment.
		root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		// With no match, get(0) throws and the test fails here; with several matches, the first in
		// traversal order wins.
		return found.get(0);
	}

	static void click(View root, String word) {
		find(root, word).performClick();
		idle();
	}

	static void writePhoto(OutputStream out) throws Exception {
		Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		photo.eraseColor(PHOTO);
		photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
		// The stream is closed so the file is complete before the activity reads it.
		out.close();
	}

	static void drag(View view, float x, float y, float dx, float dy) {
		// Down, two moves and up, 50 ms apart with one down time; drag(v, 150, 150, 100, 50)
		// passes through (200, 175) to (250, 200).
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	static Bitmap draw(View view) {
		// Sized from the laid-out view; a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	static boolean near(int color, int expected) {
		// Sums the absolute channel differences and ignores alpha; (70, 55, 60) against (60, 60,
		// 60) gives 10 + 5 + 0 = 15, which is near.
		return Math.abs(Color.red(color) - Color.red(expected)) + Math.abs(Color.green(color) - Color.green(expected))
				+ Math.abs(Color.blue(color) - Color.blue(expected)) < 30;
	}

	/** The camera flow as the main screen runs it, up to the edit screen on the taken photo. */
	static Asha_Edit_Image openEditor() throws Exception {
		Media media = Media.setup();
		// setup() takes the activity through create, start and resume until it is visible.
		Asha_MainActivity main = Robolectric.buildActivity(Asha_MainActivity.class).setup().get();
		click(main.getWindow().getDecorView(), "Camera");
		ShadowActivity shadow = shadowOf(main);
		// The camera intent must carry the capture action and a content URI as its output.
		Intent camera = shadow.getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
		// The test writes the photo to media.path, so that path must be the cache file the capture
		// is expected at.
		assertEquals(new File(main.getCacheDir(), "jig").getPath(), media.path);
		writePhoto(new FileOutputStream(media.path));
		// The result data is null, so the edit flow must read the photo from the output file and
		// not from the intent.
		shadow.receiveResult(camera, Activity.RESULT_OK, null);
		Intent edit = shadow.getNextStartedActivity();
		assertEquals(Asha_Edit_Image.class.getName(), edit.getComponent().getClassName());
		assertEquals("cam", Asha_Constant.id);
		// Built from the launched intent so its extras reach the edit screen.
		Asha_Edit_Image editor = Robolectric.buildActivity(Asha_Edit_Image.class, edit).setup().get();
		idle();
		return editor;
	}

	static Bitmap shown(ImageView view) {
		// Throws ClassCastException if the view does not hold a BitmapDrawable.
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void editScreenCutsFirstMaskHoleAndShowsFirstFrame() throws Exception {
		Asha_Edit_Image editor = openEditor();
		Bitmap result = shown(editor.imageview_id);
		// Pixel (150, 150) must be fully transparent, while corner (5, 5) stays opaque and
		// photo-coloured.
		assertEquals(0, Color.alpha(result.getPixel(150, 150)));
		assertEquals(255, Color.alpha(result.getPixel(5, 5)));
		assertTrue(near(result.getPixel(5, 5), PHOTO));
		Bitmap frame = ((BitmapDrawable) editor.mFrameIv.getBackground()).getBitmap();
		assertEquals(Color.rgb(220, 30, 30), frame.getPixel(150, 44));
	}

	@Test
	public void photoIsScaledToMaskWidthAndHeightAsMakeMaskImageGivesThem() throws Exception {
		// makeMaskImage passes the mask's width, then its height.
		Bitmap scaled = openEditor().getResizedBitmap(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888), 300, 150);
		// Only the width is checked: 300 is the first size argument, so it must become the width.
		assertEquals(300, scaled.getWidth());
	}

	@Test
	public void tapOnSecondFrameUsesSecondMaskAndFrame() throws Exception {
		Asha_Edit_Image editor = openEditor();
		// Pixel (230, 230) is opaque at first and must turn transparent once the second grid item
		// is chosen.
		assertEquals(255, Color.alpha(shown(editor.imageview_id).getPixel(230, 230)));
		click(editor.findViewById(R.id.content_working), "Frame");
		GridView grid = (GridView) editor.findViewById(R.id.my_frame_select);
		// Calls the grid's item-click listener directly with position 1 and id 1.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals(0, Color.alpha(shown(editor.imageview_id).getPixel(230, 230)));
		Bitmap frame = ((BitmapDrawable) editor.mFrameIv.getBackground()).getBitmap();
		assertEquals(Color.rgb(30, 60, 220), frame.getPixel(150, 54));
		// After a choice the grid is hidden and the tool buttons are shown again.
		assertEquals(View.GONE, editor.findViewById(R.id.grid_lay).getVisibility());
		assertEquals(View.VISIBLE, editor.findViewById(R.id.content_working).getVisibility());
	}

	static void tapFilter(Asha_Edit_Image editor, int position) {
		// Past the double-tap timeout, so that each tap counts as one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View child = editor.rcv.getChildAt(position);
		// The child's centre in rcv coordinates, as child left and top are relative to the parent.
		float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		editor.rcv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Down and up with no move, so the list sees a single tap.
		editor.rcv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void filterUpLaysFilterOverPhotoAndDownPutsItIntoMovableImage() throws Exception {
		openEditor();
		Asha_Edit_Image editor = openEditor();
		assertEquals(editor.FILTER_LIST.size(), Asha_Edit_Image.ORIGINAL_FILTER.size());
		View buttons = editor.findViewById(R.id.content_working);
		click(buttons, "Filter up");
		tapFilter(editor, 0);
		int filtered = shown(editor.imageview_id).getPixel(5, 5);
		// The photo starts as equal grey, so a filter laid on top must change pixel (5, 5) and
		// push red more than 30 above blue.
		assertFalse(near(filtered, PHOTO));
		assertTrue(Color.red(filtered) > Color.blue(filtered) + 30);
		click(buttons, "Filter down");
		tapFilter(editor, 1);
		int filter = shown(Asha_Edit_Image.mMovImage1).getPixel(10, 10);
		// Filter down goes into the static mMovImage1 instead, with alpha 90 over the chosen
		// colour.
		assertEquals(90, Color.alpha(filter));
		assertTrue(near(filter, Color.rgb(0, 160, 255)));
	}

	@Test
	public void dragOverPictureMovesSharpPhoto() throws Exception {
		Asha_Edit_Image editor = openEditor();
		// The sandbox's first child draws the photo, so drawing it shows where the photo now sits.
		View sandbox = ((android.view.ViewGroup) editor.findViewById(R.id.sub_sand)).getChildAt(0);
		assertEquals(255, Color.alpha(draw(sandbox).getPixel(5, 5)));
		// The drag goes to rl, not to the sandbox; after a shift of (100, 50), pixels left of x
		// 100 or above y 50 are transparent and (105, 55) lies just inside the moved photo.
		drag(editor.findViewById(R.id.rl), 150, 150, 100, 50);
		Bitmap moved = draw(sandbox);
		assertEquals(0, Color.alpha(moved.getPixel(5, 5)));
		assertEquals(0, Color.alpha(moved.getPixel(95, 45)));
		assertTrue(near(moved.getPixel(105, 55), PHOTO));
		assertTrue(near(moved.getPixel(215, 215), PHOTO));
	}

	static MotionEvent twoFingers(int action, float x0, float y0, float x1, float y1) {
		MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		// Both pointer ids default to 0, so the second is set to 1 to keep the two fingers apart.
		ids[1].id = 1;
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		at[0].x = x0;
		at[0].y = y0;
		at[1].x = x1;
		at[1].y = y1;
		long t = SystemClock.uptimeMillis();
		// Two pointers, with zero meta state, buttons, device, edge flags, source and flags, and
		// precision 1.
		return MotionEvent.obtain(t, t, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void twoFingersScaleAndTurnSharpPhoto() throws Exception {
		View sandbox = ((android.view.ViewGroup) openEditor().findViewById(R.id.sub_sand)).getChildAt(0);
		// The first finger goes down at (40, 50).
		sandbox.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 40, 50, 0));
		// The second finger goes down at (60, 50), with pointer index 1 packed into the action;
		// the fingers are 20 apart around (50, 50).
		sandbox.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 40, 50, 60, 50));
		// Three times as far apart and turned a quarter, about the same centre (50, 50).
		sandbox.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 50, 20, 50, 80));
		Bitmap turned = draw(sandbox);
		// Turned and scaled, the photo must cover (5, 215) and leave (215, 100) transparent.
		assertTrue(near(turned.getPixel(5, 215), PHOTO));
		assertEquals(0, Color.alpha(turned.getPixel(215, 100)));
	}

	static Asha_StickerTextView addSticker(Asha_Edit_Image editor, String word) {
		click(editor.findViewById(R.id.content_working), "Text");
		// The text is set on the static sticker field directly instead of being typed.
		Asha_Edit_Image.sticker.setText(word);
		((Spinner) editor.textpopup.getContentView().findViewById(R.id.font_spinner)).setSelection(1);
		// Idling lets the spinner's selection callback run before Add, so the sticker gets the
		// chosen typeface.
		idle();
		click(editor.textpopup.getContentView(), "Add");
		// The newest sticker is taken to be rl's last child.
		return (Asha_StickerTextView) editor.rl.getChildAt(editor.rl.getChildCount() - 1);
	}

	@Test
	public void textAddPutsStickerAndCancelPutsNone() throws Exception {
		Asha_Edit_Image editor = openEditor();
		int views = editor.rl.getChildCount();
		Asha_StickerTextView sticker = addSticker(editor, "Hello");
		assertEquals("Hello", sticker.getText().toString());
		assertSame(editor.typeface, sticker.getTypeface());
		assertNotEquals(null, editor.typeface);
		assertFalse(editor.textpopup.isShowing());
		click(editor.findViewById(R.id.content_working), "Text");
		assertTrue(editor.textpopup.isShowing());
		click(editor.textpopup.getContentView(), "Cancel");
		assertFalse(editor.textpopup.isShowing());
		// Add put in exactly one view and Cancel put in none.
		assertEquals(views + 1, editor.rl.getChildCount());
	}

	@Test
	public void dragMovesSticker() throws Exception {
		Asha_StickerTextView sticker = addSticker(openEditor(), "Hi");
		drag(sticker, 10, 10, 40, 20);
		assertEquals(40f, sticker.getTranslationX(), 0.01f);
		assertEquals(20f, sticker.getTranslationY(), 0.01f);
	}

	@Test
	public void pickedColourGoesToNextSticker() throws Exception {
		Asha_Edit_Image editor = openEditor();
		click(editor.findViewById(R.id.content_working), "Text");
		click(editor.textpopup.getContentView(), "Color");
		// The colour dialog is found through the fragment manager by its tag "d".
		AlertDialog dialog = (AlertDialog) ((DialogFragment) editor.getFragmentManager().findFragmentByTag("d")).getDialog();
		View sliders = dialog.getWindow().getDecorView();
		// Hue 120 at full saturation and value is pure green, as long as the sliders take degrees
		// and percent.
		int[] hsv = { 120, 100, 100, 255 };
		String[] names = { "Hue", "Saturation", "Value", "Alpha" };
		// Each slider is found by its name in text or content description.
		for (int i = 0; i < 4; i++) {
			((SeekBar) find(sliders, names[i])).setProgress(hsv[i]);
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The chosen colour is kept in the static color field and used by the next Add.
		assertEquals(Color.GREEN, Asha_Edit_Image.color);
		click(editor.textpopup.getContentView(), "Add");
		Asha_StickerTextView sticker = (Asha_StickerTextView) editor.rl.getChildAt(editor.rl.getChildCount() - 1);
		assertEquals(Color.GREEN, sticker.getCurrentTextColor());
	}

	/** Saves the edit screen with a sticker on it and opens the last screen as Save does. */
	static Asha_LastActivity saveAndOpenLast(Asha_Edit_Image editor) {
		addSticker(editor, "Hello");
		click(editor.findViewById(R.id.content_working), "Save");
		Intent last = shadowOf(editor).getNextStartedActivity();
		assertEquals(Asha_LastActivity.class.getName(), last.getComponent().getClassName());
		return Robolectric.buildActivity(Asha_LastActivity.class, last).setup().get();
	}

	@Test
	public void saveWritesStickerWithoutBorderAndLastScreenShowsIt() throws Exception {
		Asha_Edit_Image editor = openEditor();
		Asha_LastActivity last = saveAndOpenLast(editor);
		File saved = new File(Asha_Constant.SAVE_URI.getPath());
		// The file must sit in the PipCamPhotoEditor folder of external storage.
		assertEquals(new File(android.os.Environment.getExternalStorageDirectory(), "PipCamPhotoEditor"), saved.getParentFile());
		assertTrue(saved.getName().endsWith(".jpg"));
		Bitmap image = BitmapFactory.decodeFile(saved.getPath());
		// Same width as rl, so the saved image is rl as drawn.
		assertEquals(editor.rl.getWidth(), image.getWidth());
		View sticker = editor.rl.getChildAt(editor.rl.getChildCount() - 1);
		// The image is read from its origin over the sticker's size, so these checks take the
		// sticker to sit at rl's top-left; its top row at mid-width must show photo colour, not a
		// border.
		assertTrue(near(image.getPixel(sticker.getWidth() / 2, 1), PHOTO));
		int white = 0;
		for (int x = 0; x < sticker.getWidth(); x++) {
			for (int y = 0; y < sticker.getHeight(); y++) {
				white += near(image.getPixel(x, y), Color.WHITE) ? 1 : 0;
			}
		}
		// More than 20 near-white pixels in that area are taken as the sticker's text.
		assertTrue(white > 20);
		// The last screen must show an image as wide as the saved file.
		assertEquals(image.getWidth(), shown(last.iv).getWidth());
	}

	@Test
	public void shareSendsSavedImageAndBackReturnsToMainScreen() throws Exception {
		Asha_LastActivity last = saveAndOpenLast(openEditor());
		click(last.getWindow().getDecorView(), "Share");
		Intent chooser = shadowOf(last).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The send intent must carry the saved file's URI as its stream.
		assertEquals(Asha_Constant.SAVE_URI, send.getParcelableExtra(Intent.EXTRA_STREAM));
		click(last.getWindow().getDecorView(), "Back");
		// Back starts the main screen and finishes the last screen.
		assertEquals(Asha_MainActivity.class.getName(), shadowOf(last).getNextStartedActivity().getComponent().getClassName());
		assertTrue(last.isFinishing());
	}

	@Test
	public void deleteRemovesFileAndReturnsToMainScreen() throws Exception {
		Asha_LastActivity last = saveAndOpenLast(openEditor());
		File saved = new File(Asha_Constant.SAVE_URI.getPath());
		assertTrue(saved.exists());
		click(last.getWindow().getDecorView(), "Delete");
		// Delete must remove the saved file before going back to the main screen.
		assertFalse(saved.exists());
		assertEquals(Asha_MainActivity.class.getName(), shadowOf(last).getNextStartedActivity().getComponent().getClassName());
	}
}
