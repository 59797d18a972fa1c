/*
 * newInstance packs id, title, button text, starting colour and alpha switch into the arguments
 * bundle, so they survive the fragment being recreated, and onCreateDialog reads them back. The
 * dialog splits the starting colour into HSV scaled to the slider ranges, builds a preview strip
 * and the sliders, and repaints the preview from getColor on every slider change. OK and dismissal
 * both report to the hosting activity by casting it to ColorPickerDialogListener, so that activity
 * must implement the interface.
 */
package asha.pip.cam.photo.My_colorpickerview.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A colour picker: sliders for hue, saturation and value, and one for alpha when asked, above a
 * preview of the colour. OK hands the colour to the activity's listener.
 */
public class Asha_ColorPickerDialogFragment extends DialogFragment implements SeekBar.OnSeekBarChangeListener {

	public interface ColorPickerDialogListener {
		void onColorSelected(int dialogId, int color);

		void onDialogDismissed(int dialogId);
	}

	static final String[] NAMES = { "Hue", "Saturation", "Value", "Alpha" };
	/**
	 * Slider maxima in NAMES order: hue in degrees, saturation and value as percent, alpha as 0 to
	 * 255.
	 */
	static final int[] MAX = { 360, 100, 100, 255 };
	/**
	 * The alpha slider is always created, even when hidden, because getColor reads it. When hidden
	 * it keeps the starting colour's alpha.
	 */
	SeekBar[] sliders = new SeekBar[4];
	View preview;

	public static Asha_ColorPickerDialogFragment newInstance(int dialogId, String title, String okButtonText,
			int initialColor, boolean showAlphaSlider) {
		Bundle args = new Bundle();
		args.putInt("id", dialogId);
		args.putString("title", title);
		args.putString("ok", okButtonText);
		args.putInt("color", initialColor);
		args.putBoolean("alpha", showAlphaSlider);
		Asha_ColorPickerDialogFragment fragment = new Asha_ColorPickerDialogFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Bundle args = getArguments();
		int initial = args.getInt("color");
		float[] hsv = new float[3];
		Color.colorToHSV(initial, hsv);
		// colorToHSV gives saturation and value from 0 to 1, so they are scaled to percent to
		// match the slider maxima. For example, pure green becomes {120, 100, 100, 255}.
		float[] start = { hsv[0], hsv[1] * 100, hsv[2] * 100, Color.alpha(initial) };
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		preview = new View(getActivity());
		layout.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, 120);
		for (int i = 0; i < sliders.length; i++) {
			sliders[i] = new SeekBar(getActivity());
			sliders[i].setMax(MAX[i]);
			sliders[i].setProgress(Math.round(start[i]));
			sliders[i].setContentDescription(NAMES[i]);
			// Only the alpha slider, index 3, is left out of the layout when showAlphaSlider is
			// false.
			if (i < 3 || args.getBoolean("alpha")) {
				layout.addView(sliders[i]);
			}
		}
		// Listeners are attached only after every slider exists. Otherwise an early setProgress
		// would call getColor while later sliders are still null.
		for (SeekBar slider : sliders) {
			slider.setOnSeekBarChangeListener(this);
		}
		// Paints the preview with the starting colour, since no slider change has fired yet.
		onProgressChanged(null, 0, false);
		String ok = args.getString("ok");
		return new AlertDialog.Builder(getActivity())
				.setTitle(args.getString("title"))
				.setView(layout)
				.setPositiveButton(ok != null ? ok : getString(android.R.string.ok), new DialogInterface.OnClickListener() {
					// The sliders are read at click time, so the colour sent is the one the
					// preview shows. The id lets the activity tell several pickers apart.
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((ColorPickerDialogListener) getActivity()).onColorSelected(args.getInt("id"), getColor());
					}
				})
				.create();
	}

	/**
	 * Rebuilds the colour from the slider positions. Example: 120, 100, 100 and alpha 255 give hsv
	 * {120, 1, 1}, which is 0xFF00FF00. The rounding in onCreateDialog can leave this a little off
	 * the starting colour.
	 */
	int getColor() {
		float[] hsv = { sliders[0].getProgress(), sliders[1].getProgress() / 100f, sliders[2].getProgress() / 100f };
		return Color.HSVToColor(sliders[3].getProgress(), hsv);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// This also runs after OK, because the dialog closes once the button's listener returns,
		// so the activity gets onColorSelected before onDialogDismissed.
		super.onDismiss(dialog);
		((ColorPickerDialogListener) getActivity()).onDialogDismissed(getArguments().getInt("id"));
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Ignores which slider moved and recomputes the whole colour.
		preview.setBackgroundColor(getColor());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
