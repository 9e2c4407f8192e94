/*
 * Turns download messages into changes to notification id 0. Code 0 cancels the notification, and
 * code 1 carries a percentage in arg1. Below 100 it updates the progress text and bar inside the
 * custom view. At 100 or more it switches to a standard auto-cancel notification that reopens
 * MainActivity with the extra completed=yes, marks the owner finished and opens the package
 * installer for the downloaded file.
 */
package com.torvatia.fontsize;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.File;

import com.torvatia.fontresizer.R;

final class DownloadProgressHandler extends Handler{
		final ApkDownloader owner;
		DownloadProgressHandler(ApkDownloader apkDownloader) {
		owner=apkDownloader;
	}

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case 0: //取消下载通知
						owner.notificationManager.cancel(0);
					break;
				case 1: //下载进度更新
					int perc = msg.arg1;
					if(perc<100){
						RemoteViews contentView  = owner.notification.contentView;
						contentView.setTextViewText(R.id.download_notification_progress_text,perc+"%");
						contentView.setProgressBar(R.id.progress, 100, perc, false);
					}else{
						owner.notification.flags = Notification.FLAG_AUTO_CANCEL;
						// The custom view is cleared so the standard layout set by
						// setLatestEventInfo is the one shown.
						owner.notification.contentView=null;
						Intent intent=new Intent(owner.context,MainActivity.class);
						intent.putExtra("completed", "yes");
						PendingIntent contentIntent = PendingIntent.getActivity(owner.context,0,intent, PendingIntent.FLAG_UPDATE_CURRENT);
						owner.notification.setLatestEventInfo(owner.context, owner.fileName, "下载完成", contentIntent);
					}
					owner.notificationManager.notify(0, owner.notification);
					if(perc>=100){
						owner.finished=true;
						try{
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							i.setDataAndType(Uri.fromFile(new File(owner.downloadDir+File.separator+owner.fileName)),
									"application/vnd.android.package-archive");			
							owner.context.startActivity(i);
						}catch(Exception e){
							Toast.makeText(owner.context, "无法启动安装程序", Toast.LENGTH_LONG).show();
						}
					}
					break;
				}
		}
	}
