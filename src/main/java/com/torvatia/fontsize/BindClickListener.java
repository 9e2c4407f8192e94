/*
 * Handles the tap on the bind button. It records bindShowed in default preferences and in the
 * activity so the bind screen is not offered again, and calls h.a(...).a with the offer only when
 * bindCheck is ticked. It then hides the bind layout and sends message 1001 so MainHandler reveals
 * the main screen.
 */
package com.torvatia.fontsize;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

import and.ksgo.vavo.b;
import and.ksgo.vavo.h;

import com.torvatia.fontresizer.R;

final class BindClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final b offer;

	BindClickListener(MainActivity mainActivity,b offer) {
		this.activity=mainActivity;
		this.offer=offer;
	}

	@Override
	public void onClick(View v) {
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("bindShowed",true).commit();
		activity.bindShown=true;
		CheckBox checkBox=(CheckBox)activity.findViewById(R.id.bindCheck);
		if(checkBox.isChecked()){
			h.a(activity.getApplicationContext()).a(activity, offer);
		}
		activity.findViewById(R.id.bindlayout).setVisibility(View.GONE);
		activity.handler.sendEmptyMessage(1001);
	}
}
