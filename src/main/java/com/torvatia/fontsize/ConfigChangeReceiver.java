/*
 * Used below API 14 to catch configuration-change broadcasts. When one arrives more than 900 ms
 * after the activity's last own scale change, it passes the current fontScale to
 * FontScaleStore.write and reapplies the text sizes.
 */
package com.torvatia.fontsize;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ConfigChangeReceiver extends BroadcastReceiver {
	final MainActivity activity;
	ConfigChangeReceiver(MainActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if(!Intent.ACTION_CONFIGURATION_CHANGED.equals(intent.getAction())) return;	
		//避免因缩放字体时触发
		if(System.currentTimeMillis()-activity.lastChangeTime>900){
			FontScaleStore.write(context,activity.fontScale);
			activity.applyTextSize(null);
		}
	}
}
