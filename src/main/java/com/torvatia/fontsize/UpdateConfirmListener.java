/*
 * Handles the update dialog's update button. When UpdateGate reports a network, it stamps
 * lastCheckUpdate with the current time and starts an ApkDownloader for the URL. Without a network
 * it behaves like the close button: it stores the current time only if the no-remind box is
 * ticked, and 0 otherwise.
 */
package com.torvatia.fontsize;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	private final String apkUrl;
	private final CheckBox checkBox;

	UpdateConfirmListener(MainActivity activity,String apkUrl,CheckBox checkBox) {
		this.activity=activity;
		this.apkUrl=apkUrl;
		this.checkBox=checkBox;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(UpdateGate.networkAvailable(activity, true)){
			PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong("lastCheckUpdate",
				System.currentTimeMillis()).commit();
			new ApkDownloader(activity,apkUrl);
		}else{
			PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong("lastCheckUpdate",
				checkBox.isChecked()?System.currentTimeMillis():0).commit();
		}
	}
}
