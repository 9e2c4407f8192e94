/*
 * Runs the owner's file download on its own thread, reporting to the owner's handler; any
 * exception sends an empty what=0 message instead.
 */
package com.torvatia.fontsize;

final class DownloadThread extends Thread {
	final ApkDownloader owner;

	DownloadThread(ApkDownloader owner){
		this.owner=owner;
	}

	@Override
	public void run(){
		try{
			owner.downloader.download(owner.handler);
		}catch(Exception e){ //下载失败，取消通知
			owner.handler.sendEmptyMessage(0);
		}
	}
}
