/*
 * Holds the external storage root path, read once when the class loads.
 */
package com.torvatia.fontsize;

import android.os.Environment;

final class StorageConfig {
	//应用的存储目录
	static final String root=Environment.getExternalStorageDirectory().getPath();
}
