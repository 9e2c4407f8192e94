/*
 * Writes a scale into the system-wide font scale setting that the platform applies to text.
 */
package com.torvatia.fontsize;

import android.content.Context;
import android.provider.Settings;

final class FontScaleStore {
	//写入系统字体缩放比例
	static void write(Context context,float scale){
		Settings.System.putFloat(context.getContentResolver(),Settings.System.FONT_SCALE,scale);
	}
}
