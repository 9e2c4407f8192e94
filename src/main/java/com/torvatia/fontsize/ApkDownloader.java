/*
 * Downloads an APK from a URL into a download folder under StorageConfig.root and shows an ongoing
 * notification (id 0) with a custom progress layout. The constructor creates the folder, sets up a
 * FileDownloader and the notification, then starts a DownloadThread with this object. Progress
 * goes to the DownloadProgressHandler held in handler, which reads the notification, fileName,
 * downloadDir and notificationManager from here and sets finished. Java runs the handler field
 * initializer before the constructor body, so handler already exists when the thread starts.
 */
package com.torvatia.fontsize;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.RemoteViews;

import java.io.File;

import com.torvatia.fontresizer.R;

public final class ApkDownloader{
	FileDownloader downloader;
	String fileName;
	Context context;
	Notification notification;
	String downloadDir=StorageConfig.root+"/download";
	NotificationManager notificationManager;
	boolean finished;
	private String apkUrl;
	
	public ApkDownloader(Context context,String url)
	{
		this.context=context;
		this.apkUrl=url;
		this.notificationManager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE); 
		File dir=new File(downloadDir);
		if(!dir.exists()) 
			dir.mkdir();
		// Any exception during setup is swallowed, so in that case no notification is shown and no
		// thread is started.
		if(this.apkUrl!=null && downloader==null){
			try{
			downloader=new FileDownloader(context,this.apkUrl,downloadDir);
			fileName=downloader.fileName();
			long when = System.currentTimeMillis();   
			notification = new Notification(android.R.drawable.stat_sys_download_done,"开始下载", when);
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			
			RemoteViews contentView = new RemoteViews(context.getPackageName(),R.layout.download_notification_layout);
			contentView.setTextViewText(R.id.fileName, fileName);        
			notification.contentView = contentView;
			
			 Intent notificationIntent = new Intent(context,MainActivity.class);
			 PendingIntent contentIntent = PendingIntent.getActivity(context, 0,notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT); 
			 notification.contentIntent = contentIntent;
			 
			notificationManager.notify(0,notification);
		
			new DownloadThread(this).start();
			}catch(Exception e){}
		}
	}
	
	
	
	 Handler handler=new DownloadProgressHandler(this);
	
}
