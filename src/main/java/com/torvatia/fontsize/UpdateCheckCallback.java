/*
 * Receives the update-check result code. Any non-zero code while quiet is false requests the bind
 * screen with message 1002. When at least 602000000 ms have passed since lastCheckUpdate, it posts
 * message 1000 to MainHandler with quiet encoded in arg1 and, for code 0 only, the info returned
 * by h.
 */
package com.torvatia.fontsize;

import android.os.Message;

import and.ksgo.vavo.h;
import and.ksgo.vavo.k;
import and.ksgo.vavo.m;

final class UpdateCheckCallback implements k {
	final MainActivity activity;
	private final boolean quiet;

	UpdateCheckCallback(MainActivity mainActivity) {
		this.activity=mainActivity;
		this.quiet=false;
	}

	@Override
	public void a(int result) {
		//结果非0时尝试显示绑定界面
		if(result!=0&& !quiet){
			activity.handler.sendEmptyMessage(1002);
		}
		
		//距离上次检查更新的间隔足够长时才继续
		if(System.currentTimeMillis()-activity.lastCheckUpdate>=602000000L){
		m info=null;
		switch (result) {
			case 0:
				info =h.a(activity.getParent()).a();
				break;
	
			default:
				break;
		}
		Message msg=activity.handler.obtainMessage();
		msg.obj=info;
		msg.what=1000;
		msg.arg1=quiet?0:1;
		msg.sendToTarget();
		}
	}
}
