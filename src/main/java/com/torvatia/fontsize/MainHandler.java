/*
 * Drives the activity's screens by message code. 1000 shows an update dialog or an up-to-date
 * toast, 1001 reveals the main layout, and 1002 may replace the main layout with the bind layout.
 * Messages come from MainActivity's delayed startup post, from BindClickListener and from
 * UpdateCheckCallback. The update dialog wires its buttons to NoRemindClickListener and
 * UpdateConfirmListener, and both share the dialog's no-remind check box.
 */
package com.torvatia.fontsize;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import and.ksgo.vavo.b;
import and.ksgo.vavo.h;
import and.ksgo.vavo.m;

import com.torvatia.fontresizer.R;

@SuppressLint("HandlerLeak")
final class MainHandler extends Handler{
	final MainActivity activity;
	
		MainHandler(MainActivity mainActivity) {
		this.activity=mainActivity;
	}

		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1000){ //更新检查结果
				try{
	        	    // quiet is true when arg1 is 0, which UpdateCheckCallback sends when its own
	        	    // quiet is true; only then does a null result produce the up-to-date toast.
	        	    boolean quiet=msg.arg1 ==0;
					m info = (m)msg.obj;
		           	if(info != null){
		           		//详细版本更新日志提示框
		        		View dialogView = LayoutInflater.from(activity).inflate(R.layout.update_detected, null);
		        		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		        		builder.setTitle("有新版本:"+info.a);
		        		builder.setView(dialogView);
		     			TextView descText=(TextView)dialogView.findViewById(R.id.ud_desc);
		     			CheckBox noRemindBox=(CheckBox)dialogView.findViewById(R.id.ud_noauto);
		        		// Caps the description at 44% of the screen height and makes it scroll,
		        		// e.g. an 800 px screen gives 352 px.
		        		descText.setMaxHeight(activity.getWindowManager().getDefaultDisplay().getHeight()*44/100);     			
		        		descText.setMovementMethod(new ScrollingMovementMethod());
		        		// Both "(br/)" markers and newlines become <br/> before HTML parsing, so
		        		// the line breaks survive.
		        		descText.setText(Html.fromHtml(info.e.replace("(br/)", "<br/>").replaceAll("\n", "<br/>")));
		    			((TextView) dialogView.findViewById(R.id.ud_link)).setText(info.c);
		        		builder.setNegativeButton("关闭", new NoRemindClickListener(activity, noRemindBox));
		        		builder.setPositiveButton("立即更新", new UpdateConfirmListener(activity, info.c, noRemindBox));
		        		builder.show();
		        	}else if(quiet){
		        		activity.showToast("您安装的"+activity.getString(R.string.app_name)+"已是最新版本！");
		          	}
				}catch(Exception e){}
        	}else if(msg.what==1001){ //显示主界面
        		View bindLayout=activity.findViewById(R.id.bindlayout);
        		// This only acts while the bind layout is hidden, so the delayed startup post
        		// cannot hide a bind screen that 1002 has already shown; BindClickListener hides
        		// that layout first and then sends 1001.
        		if(bindLayout.getVisibility()!=View.VISIBLE){
        			activity.getWindow().setBackgroundDrawableResource(R.drawable.bg);
        			activity.findViewById(R.id.main).setVisibility(View.VISIBLE);
	        		bindLayout.setVisibility(View.GONE);
        		}
        	}else if(msg.what==1002){ //显示绑定界面
        		// The bind screen appears only when h.a(activity).d() is true, the offer and its b
        		// text are non-empty, and bindShown is still false.
        		if(h.a(activity).d()){
		        	final b offer = h.a(activity).c();
		        	if(offer!=null && offer.b!=null  && offer.b.length()>0){
		        		if(!activity.bindShown){
		        			activity.findViewById(R.id.main).setVisibility(View.GONE);
		        			activity.findViewById(R.id.bindlayout).setVisibility(View.VISIBLE);
		            		((TextView)activity.findViewById(R.id.bingMsg)).setText(offer.b);
		        			activity.findViewById(R.id.bindBtn).setOnClickListener(new BindClickListener(activity, offer));
		        		}
		        	}
        		}
        	}
		}
	}
