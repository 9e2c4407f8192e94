package com.torvatia.fontsize;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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

import com.torvatia.fontresizer.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsSystemScale() {
		Settings.System.putFloat(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.FONT_SCALE, 1.25f);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertEquals("大小:1.25", ((TextView) activity.findViewById(R.id.show)).getText().toString());
		assertEquals(95, ((SeekBar) activity.findViewById(R.id.seekbar)).getProgress());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.main).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.bindlayout).getVisibility());
	}
}
