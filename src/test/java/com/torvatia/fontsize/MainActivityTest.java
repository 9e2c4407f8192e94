/*
 * Robolectric tests of MainActivity's font scale screen. They cover the start-up display from the
 * system setting, stepping the preview with buttons and the seek bar over 0.30 to 2.30, apply and
 * reset writing both the system setting and the font_scale preference, restoring a saved scale on
 * older systems, and a configuration-change receiver that rewrites the scale only after a quiet
 * period.
 */
package com.torvatia.fontsize;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.torvatia.fontresizer.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsSystemScale() {
		Settings.System.putFloat(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.FONT_SCALE, 1.25f);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertEquals("大小:1.25", ((TextView) activity.findViewById(R.id.show)).getText().toString());
		// Progress maps to scale as (progress+30)/100, so 1.25 gives progress 95.
		assertEquals(95, ((SeekBar) activity.findViewById(R.id.seekbar)).getProgress());
		// Advancing two seconds of main-looper time runs any delayed posted work before the test
		// checks which layout is showing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.main).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.bindlayout).getVisibility());
	}

	@Test
	public void olderSystemsRestoreSavedScaleAtStart() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putFloat("font_scale", 1.5f).commit();
		int sdk = Build.VERSION.SDK_INT;
		// Setting SDK_INT to API 13 takes the older-system path during creation. The finally
		// restores the real value even if setup throws, so later tests see the true SDK.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.HONEYCOMB_MR2);
		MainActivity activity;
		try {
			activity = Robolectric.setupActivity(MainActivity.class);
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		// The saved 1.5 preference, not the default, becomes the system scale, the label and the
		// stored value.
		assertEquals(1.5f, systemScale(), 0.0001f);
		assertEquals("大小:1.50", label(activity));
		assertEquals(1.5f, PreferenceManager.getDefaultSharedPreferences(activity).getFloat("font_scale", 0f), 0.0001f);
	}

	/**
	 * Returns -1 when the setting was never written, which the config-change test uses to detect
	 * that nothing was stored.
	 */
	private static float systemScale() {
		return Settings.System.getFloat(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.FONT_SCALE, -1f);
	}

	private static String label(MainActivity activity) {
		return ((TextView) activity.findViewById(R.id.show)).getText().toString();
	}

	/**
	 * Each add or minus click moves the scale by 0.01.
	 */
	private static void click(MainActivity activity, int id, int times) {
		for (int i = 0; i < times; i++) activity.findViewById(id).performClick();
	}

	@Test
	public void previewStepsThroughWholeRangeAndResizesTexts() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		SeekBar seekBar = activity.findViewById(R.id.seekbar);
		TextView sample = activity.findViewById(R.id.icons1);
		// Base sizes are captured before any change, so later sizes can be compared as exact
		// multiples of them.
		float base = sample.getTextSize();
		float buttonBase = ((TextView) activity.findViewById(R.id.apply)).getTextSize();
		click(activity, R.id.add, 1);
		assertEquals("大小:1.01", label(activity));
		// One add click moves 1.00 to 1.01 and scales both the sample text and the apply button's
		// text by that same factor.
		assertEquals(base * 1.01f, sample.getTextSize(), 0.01f);
		assertEquals(buttonBase * 1.01f, ((TextView) activity.findViewById(R.id.apply)).getTextSize(), 0.01f);
		// Progress 0 is the lower bound of 0.30, and a further minus click leaves it there.
		seekBar.setProgress(0);
		assertEquals("大小:0.30", label(activity));
		click(activity, R.id.minus, 1);
		assertEquals("大小:0.30", label(activity));
		// Starting from 0, each add raises progress by one. For example, step 70 gives (70+30)/100
		// = 1.00.
		for (int step = 1; step <= 200; step++) {
			click(activity, R.id.add, 1);
			assertEquals(step, seekBar.getProgress());
			assertEquals(String.format("大小:%.2f", (step + 30) / 100.0), label(activity));
		}
		// Progress 200, which is 2.30, is the top, so one more add keeps 2.30 and the sample ends
		// at 2.3 times its base size.
		click(activity, R.id.add, 1);
		assertEquals("大小:2.30", label(activity));
		assertEquals(base * 2.3f, sample.getTextSize(), 0.01f);
	}

	@Test
	public void applyWritesSystemScaleAndPreference() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Five adds from 1.00 make 1.05, and apply stores it in both places and shows the success
		// toast.
		click(activity, R.id.add, 5);
		click(activity, R.id.apply, 1);
		assertEquals(1.05f, systemScale(), 0.0001f);
		assertEquals(1.05f, PreferenceManager.getDefaultSharedPreferences(activity).getFloat("font_scale", 0f), 0.0001f);
		assertEquals("大小:1.05", label(activity));
		assertEquals("保存字体大小成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resetWritesDefaultScale() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Applying 1.02 first gives reset a non-default value to overwrite; reset then writes 1.00
		// to both stores.
		click(activity, R.id.add, 2);
		click(activity, R.id.apply, 1);
		click(activity, R.id.reset, 1);
		assertEquals(1.0f, systemScale(), 0.0001f);
		assertEquals(1.0f, PreferenceManager.getDefaultSharedPreferences(activity).getFloat("font_scale", 0f), 0.0001f);
		assertEquals("大小:1.00", label(activity));
		assertEquals("还原默认设置成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void configChangeRestoresAppScaleOnlyAfterQuietTime() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Twenty adds set the preview to 1.20 without applying it, so the system setting is still
		// unwritten and reads -1.
		click(activity, R.id.add, 20);
		// The receiver is built directly and fed intents, so the timing rule can be tested without
		// real broadcasts.
		ConfigChangeReceiver receiver = new ConfigChangeReceiver(activity);
		// A configuration change right after the clicks writes nothing, because the last change is
		// too recent.
		receiver.onReceive(activity, new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
		assertEquals(-1f, systemScale(), 0f);
		// Backdating the last change by one second makes it old enough to act on. The locale
		// intent still writes nothing, so only the configuration-changed intent writes the current
		// 1.20.
		activity.lastChangeTime = System.currentTimeMillis() - 1000;
		receiver.onReceive(activity, new Intent(Intent.ACTION_LOCALE_CHANGED));
		assertEquals(-1f, systemScale(), 0f);
		receiver.onReceive(activity, new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
		assertEquals(1.2f, systemScale(), 0.0001f);
	}
}
