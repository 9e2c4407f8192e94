/*
 * Reports whether the active network is connected. When it is not and notify is set, it also shows
 * a long toast.
 */
package com.torvatia.fontsize;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

final class UpdateGate {
	//网络可用时返回true；notify为true时提示用户没有网络
	static boolean networkAvailable(Context context,boolean notify){
		NetworkInfo info=((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// A null active network means there is no connection at all.
		if(info!=null && info.isConnected())
			return true;
		if(notify)
			Toast.makeText(context,"网络不可用，请检查网络连接",Toast.LENGTH_LONG).show();
		return false;
	}
}
