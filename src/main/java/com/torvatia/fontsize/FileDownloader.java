/*
 * Streams a URL into a file named after the URL's last path segment inside the given directory.
 * While copying, it sends percentage progress to a Handler as what=1 messages, and sends a final
 * 100 once the copy completes.
 */
package com.torvatia.fontsize;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

final class FileDownloader {
	private final String url;
	private final File file;

	FileDownloader(Context context,String url,String dir){
		this.url=url;
		this.file=new File(dir,fileName());
	}

	//文件名：URL路径的最后一段
	String fileName(){
		String path=url.replaceFirst("[?#].*$","");
		return path.substring(path.lastIndexOf('/')+1);
	}

	//下载到dir/文件名，进度以what=1、arg1=百分比发给handler
	void download(Handler handler) throws IOException{
		URLConnection conn=new URL(url).openConnection();
		// The length is -1 when the server does not report it, and every percentage then stays 0.
		long total=conn.getContentLength();
		InputStream in=conn.getInputStream();
		OutputStream out=new FileOutputStream(file);
		try{
			byte[] buf=new byte[8192];
			long done=0;
			int last=-1,n;
			while((n=in.read(buf))>0){
				out.write(buf,0,n);
				done+=n;
				int perc=total>0?(int)(done*100/total):0;
				// Sends only on a change below 100, so 100 goes out just once, after the loop. For
				// example, 50000 of 100000 bytes gives 50.
				if(perc!=last && perc<100){
					handler.obtainMessage(1,perc,0).sendToTarget();
					last=perc;
				}
			}
		}finally{
			out.close();
			in.close();
		}
		// Reached only when the copy ended without an exception; otherwise the exception
		// propagates and no 100 is sent.
		handler.obtainMessage(1,100,0).sendToTarget();
	}
}
