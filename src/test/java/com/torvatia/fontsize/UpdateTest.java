/*
 * Robolectric tests of the update check and the offer screen that replaces the main layout. Each
 * test writes a properties descriptor into a temporary folder, points the update-URL system
 * property at it, and starts MainActivity. It then waits for the check thread and any
 * DownloadThread and drains the main looper. Only after that does it assert on the dialog,
 * notification, started intent, preferences or log.
 */
package com.torvatia.fontsize;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.torvatia.fontresizer.R;

/** The update check against a descriptor that the test writes, read by the update SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void clearSetting() {
		// Clearing the property keeps one test's descriptor URL from reaching later tests; without
		// it, the check reads nothing.
		System.clearProperty("ksgo.update.url");
	}

	/** Starts MainActivity with a descriptor of the given versionCode (the manifest's is 1) and waits for the check. */
	private MainActivity start(int versionCode, String extra) throws Exception {
		File descriptor = new File(folder.getRoot(), "update.properties");
		// The notes hold the marker (br/) and an escaped \n. The newer-version test expects both
		// to become line breaks in the dialog.
		Files.writeString(descriptor.toPath(), "versionCode=" + versionCode + "\nversionName=2.0\nurl="
				+ new File(folder.getRoot(), "fontsize-2.0.apk").toURI() + "\nnotes=修复(br/)改进\\n更快\n" + extra);
		// Set before setupActivity, because the check reads the property when creation starts it.
		System.setProperty("ksgo.update.url", descriptor.toURI().toString());
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		finish();
		return activity;
	}

	/**
	 * Idles the looper, joins the check thread and any download thread for up to five seconds
	 * each, then idles again so their handler messages run on the main thread.
	 */
	private static void finish() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().equals("ksgo-update-check") || t instanceof DownloadThread) t.join(5000);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the latest AlertDialog, or null when none was shown.
	 */
	private static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void newerVersionShowsDialogWithNotesAndLink() throws Exception {
		// Version code 2 beats the installed 1, and the title is the prefix followed by
		// versionName 2.0.
		start(2, "");
		AlertDialog dialog = dialog();
		assertEquals("有新版本:2.0", shadowOf(dialog).getTitle().toString());
		assertEquals("修复\n改进\n更快", ((TextView) dialog.findViewById(R.id.ud_desc)).getText().toString());
		assertTrue(((TextView) dialog.findViewById(R.id.ud_link)).getText().toString().endsWith("/fontsize-2.0.apk"));
	}

	@Test
	public void noDialogForSameVersionOrWithinAWeek() throws Exception {
		// An equal version code of 1 is not newer, so no dialog appears.
		start(1, "");
		assertNull(dialog());
		// A last check six days ago falls inside the seven-day window, so even version 2 shows no
		// dialog.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putLong("lastCheckUpdate", System.currentTimeMillis() - 6L * 24 * 3600 * 1000).commit();
		start(2, "");
		assertNull(dialog());
	}

	@Test
	public void closeRecordsLastCheckOnlyWhenTicked() throws Exception {
		// An unticked box must store 0 rather than leave the key absent, since an absent key reads
		// as -1. That 0 also lets the second pass's check show its dialog again.
		for (boolean ticked : new boolean[] {false, true}) {
			MainActivity activity = start(2, "");
			((CheckBox) dialog().findViewById(R.id.ud_noauto)).setChecked(ticked);
			dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			long recorded = PreferenceManager.getDefaultSharedPreferences(activity).getLong("lastCheckUpdate", -1);
			assertEquals(ticked, recorded > System.currentTimeMillis() - 60000);
			assertEquals(ticked, recorded != 0);
		}
	}

	@Test
	public void updateDownloadsApkAndStartsInstaller() throws Exception {
		MainActivity activity = start(2, "");
		// The last byte is nonzero, so a truncated copy fails the byte comparison.
		byte[] apk = new byte[100000];
		apk[99999] = 7;
		Files.write(new File(folder.getRoot(), "fontsize-2.0.apk").toPath(), apk);
		// Creates the storage root; the APK is expected in its download subfolder.
		new File(StorageConfig.root).mkdirs();
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		finish();
		File file = new File(StorageConfig.root + "/download/fontsize-2.0.apk");
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		// Notification id 0 must end showing the completed text, and the installer intent must be
		// a VIEW of the APK MIME type pointing at the saved file.
		Notification done = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertEquals("下载完成", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals(file.getPath(), installer.getData().getPath());
	}

	@Test
	public void failedDownloadCancelsNotification() throws Exception {
		// The APK file is never written, so opening its file URL fails. The what=0 message then
		// leaves no notification 0 and starts no installer.
		MainActivity activity = start(2, "");
		new File(StorageConfig.root).mkdirs();
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		finish();
		assertNull(shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void updateWithoutNetworkDownloadsNothing() throws Exception {
		MainActivity activity = start(2, "");
		// The network is removed after the check but before the update click, so the click only
		// shows the no-network toast.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		finish();
		assertEquals("网络不可用，请检查网络连接", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(StorageConfig.root + "/download/fontsize-2.0.apk").exists());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void bindScreenShowsOfferAndAcceptsOnlyWhenTicked() throws Exception {
		for (boolean ticked : new boolean[] {false, true}) {
			// Version code 1 shows no update dialog, but the offer line brings up the offer screen
			// in place of the main layout.
			MainActivity activity = start(1, "offer=试试这款浏览器\n");
			assertEquals(View.GONE, activity.findViewById(R.id.main).getVisibility());
			assertEquals(View.VISIBLE, activity.findViewById(R.id.bindlayout).getVisibility());
			assertEquals("试试这款浏览器", ((TextView) activity.findViewById(R.id.bingMsg)).getText().toString());
			((CheckBox) activity.findViewById(R.id.bindCheck)).setChecked(ticked);
			activity.findViewById(R.id.bindBtn).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(View.VISIBLE, activity.findViewById(R.id.main).getVisibility());
			assertEquals(View.GONE, activity.findViewById(R.id.bindlayout).getVisibility());
			// Logs accumulate across passes: the unticked pass adds 0 and the ticked pass adds 1,
			// so the entry read afterwards comes from the ticked pass.
			assertEquals(ticked ? 1 : 0, ShadowLog.getLogsForTag("ksgo").size());
			assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("bindShowed", false));
			// bindShowed is set even when the box is unticked, so clearing preferences is needed
			// for the second pass to show the screen again.
			PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().commit();
		}
		assertEquals("offer accepted: 试试这款浏览器", ShadowLog.getLogsForTag("ksgo").get(0).msg);
	}

	@Test
	public void bindScreenNotShownTwice() throws Exception {
		// A stored bindShowed of true skips the offer screen, and two seconds later the main
		// layout is visible.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("bindShowed", true).commit();
		MainActivity activity = start(1, "offer=试试这款浏览器\n");
		assertEquals(View.GONE, activity.findViewById(R.id.bindlayout).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.main).getVisibility());
	}
}
