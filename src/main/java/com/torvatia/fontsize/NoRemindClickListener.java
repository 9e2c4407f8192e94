/*
 * Handles the update dialog's close button. If the no-remind box is ticked it stores the current
 * time as lastCheckUpdate, otherwise 0. MainActivity reads this value on its next onCreate for
 * UpdateCheckCallback's interval test.
 */
package com.torvatia.fontsize;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

final class NoRemindClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	private final CheckBox checkBox;

	NoRemindClickListener(MainActivity mainActivity,CheckBox checkBox) {
		this.activity=mainActivity;
		this.checkBox=checkBox;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong("lastCheckUpdate",
			checkBox.isChecked()?System.currentTimeMillis():0).commit();
	}
}
