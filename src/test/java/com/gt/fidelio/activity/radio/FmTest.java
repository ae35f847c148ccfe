/*
 * Checks the FM screen against the dock simulator. It covers the conversion between MHz and the
 * dock's integer units, then stepping, searching, presets, volume and values the dock pushes.
 * tuned reads the frequency from property 18 as its second and third bytes, big-endian, and skips
 * the first byte. Every action is followed by a Host.run wait, because the screen text and the
 * dock property change asynchronously. The preset steps rely on their order: save, search, next,
 * then last.
 */
package com.gt.fidelio.activity.radio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.widget.SeekBar;
import android.widget.TextView;

import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.Screens;
import com.gt.fidelio.service.FMService;
import com.philips.dockstudio.R;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class FmTest {
	private final FidelioApplication app = (FidelioApplication) Screens.app();

	private static int tuned() {
		byte[] value = Host.dock.get(18);
		// The bytes {0, 0x07, 0xD0} give 0x07D0, which is 2000.
		return (value[1] & 0xFF) << 8 | value[2] & 0xFF;
	}

	@Test
	public void frequenciesInTheDocksUnits() {
		// One unit is 0.05 MHz: 1750 × 0.05 = 87.5 and 2160 × 0.05 = 108.0.
		assertEquals(87.5f, FMService.intToFrequency(1750), 0.001f);
		assertEquals(2160, FMService.frequencyToInt(108.0f));
		// 87.52 MHz is 1750.4 units, and the fraction is dropped to give 1750.
		assertEquals(1750, FMService.frequencyToInt(87.52f));
	}

	@Test
	public void tuneSearchPresetsVolumeAndDockEvents() {
		Screens.connectDock(app);
		FMActivity fm = Screens.launch(FMActivity.class);
		TextView title = fm.findViewById(R.id.page_fm_main_title);
		assertTrue(Host.run(() -> title.getText().toString().contains("87.5"), 15000));
		int[] at = new int[2];
		title.getLocationInWindow(at);
		// The title must be laid out and must end inside the window, not be pushed below its
		// bottom edge.
		assertTrue(title.getHeight() > 0 && at[1] + title.getHeight() <= fm.getWindow().getDecorView().getHeight());
		assertArrayEquals(new byte[] { 2 }, Host.dock.get(25));

		fm.findViewById(R.id.page_fm_main_frequency_up).performClick();
		// One tap up moves 2 units, from 1750 to 1752, which shows as 87.6.
		assertTrue(Host.run(() -> tuned() == 1752 && title.getText().toString().contains("87.6"), 15000));
		fm.findViewById(R.id.page_fm_main_frequency_down).performClick();
		assertTrue(Host.run(() -> tuned() == 1750 && title.getText().toString().contains("87.5"), 15000));

		// A long press searches upward, and the simulated dock settles on 1760, which is 88.0 MHz.
		fm.findViewById(R.id.page_fm_main_frequency_up).performLongClick();
		assertTrue(Host.run(() -> title.getText().toString().contains("88.0"), 15000));
		assertEquals(1760, tuned());

		// Saves 88.0 as a preset. The confirmation is found by looking for its text in the
		// dialog's view tree.
		fm.findViewById(R.id.page_fm_main_frequency_set_to_preset).performClick();
		assertTrue(Host.run(() -> ShadowDialog.getLatestDialog() != null && Screens.withText(
				ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.fm_save_preset_success)) != null, 15000));
		TextView preset = fm.findViewById(R.id.page_fm_main_preset_text);
		String saved = preset.getText().toString();
		fm.findViewById(R.id.page_fm_main_frequency_up).performLongClick();
		// A second search from 88.0 settles at 96.5, so the saved preset is no longer the tuned
		// station.
		assertTrue(Host.run(() -> title.getText().toString().contains("96.5"), 15000));
		// the dock reports the station that its search settles on once more, 300 ms later
		assertTrue(Host.run(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "dock tuner".equals(t.getName())), 15000));
		fm.findViewById(R.id.page_fm_main_preset_next).performClick();
		// Next shows a different preset name. Last then returns to the saved one and tunes back to
		// 88.0.
		assertTrue(Host.run(() -> !saved.equals(preset.getText().toString()), 15000));
		fm.findViewById(R.id.page_fm_main_preset_last).performClick();
		assertTrue(Host.run(() -> saved.equals(preset.getText().toString()) && title.getText().toString().contains("88.0"), 15000));

		SeekBar volume = fm.findViewById(R.id.page_fm_main_volum_bar);
		volume.setProgress(12);
		// setProgress alone does not call onStopTrackingTouch, and that is where the screen's
		// volume reaches the dock, so the test calls it directly.
		org.robolectric.Shadows.shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
		assertTrue(Host.run(() -> Host.dock.get(0)[0] == 12, 15000));

		// 0x07D0 is 2000 units, which is 100.0 MHz.
		Host.dock.push(18, 0, 0x07, 0xD0);
		assertTrue(Host.run(() -> title.getText().toString().contains("100.0"), 15000));
		Host.dock.push(0, 20);
		assertTrue(Host.run(() -> volume.getProgress() == 20, 15000));
		// Pushing 3 on property 21 makes the preset label end in 3.
		Host.dock.push(21, 3);
		assertTrue(Host.run(() -> preset.getText().toString().endsWith("3"), 15000));
	}
}
