/*
 * Lets the user pick a system font scale from 0.30 to 2.30 with a seek bar or plus/minus buttons,
 * and previews it by resizing the text views under main2. On apply or reset it passes the scale to
 * FontScaleStore.write and stores it under font_scale in default preferences. fontScale is the
 * shared working value: the seek bar, the buttons and ConfigChangeReceiver all change it, and
 * loadFontScale reloads it from Settings.System.FONT_SCALE. lastChangeTime is stamped on every
 * preview so the receiver can ignore configuration changes caused by the app's own writes.
 */
package com.torvatia.fontsize;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import and.ksgo.vavo.h;

import com.torvatia.fontresizer.R;

public class MainActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener{
	/**
	 * Working scale; onCreate replaces this start value of 1 with the system setting through
	 * loadFontScale.
	 */
	float fontScale=1.f;
	private TextView scaleText;
	/**
	 * Unscaled text sizes in pixels; onCreate replaces these start values by dividing the views'
	 * current sizes by fontScale.
	 */
	private float baseTextSize=40f;
	private float baseButtonTextSize=51f;
    private SeekBar seekBar;
    private NumberFormat format = new DecimalFormat("0.00");
    boolean bindShown=false;
    /**
     * Loaded in onCreate from the lastCheckUpdate preference; UpdateCheckCallback posts update
     * results only when enough time has passed since it.
     */
    long lastCheckUpdate=0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.umeng.a.a.c(this);
        setContentView(R.layout.activity_main);
        SharedPreferences p=PreferenceManager.getDefaultSharedPreferences(this);
		lastCheckUpdate=p.getLong("lastCheckUpdate",0);
        bindShown=p.getBoolean("bindShowed",false);
        Button apply=(Button)findViewById(R.id.apply);
        apply.setOnClickListener(this);
        findViewById(R.id.reset).setOnClickListener(this);
        findViewById(R.id.icons1).setOnClickListener(this);
        findViewById(R.id.icons2).setOnClickListener(this);
        findViewById(R.id.icons3).setOnClickListener(this);
        Button add=(Button)findViewById(R.id.add);
        Button minus=(Button)findViewById(R.id.minus);
        // 24 dp in pixels, e.g. density 2.0 gives 48 px icons; setCompoundDrawables needs these
        // bounds set explicitly.
        int iconsize=(int)(24f*this.getResources().getDisplayMetrics().density);
        Drawable addIcon=getResources().getDrawable(R.drawable.add);
        addIcon.setBounds(0, 0,iconsize , iconsize);
        add.setCompoundDrawables(addIcon, null, null, null);
        Drawable minusIcon=getResources().getDrawable(R.drawable.minus);
        minusIcon.setBounds(0, 0, iconsize, iconsize);
        minus.setCompoundDrawables(minusIcon, null, null, null);
        add.setOnClickListener(this);
        minus.setOnClickListener(this);
        seekBar=(SeekBar)findViewById(R.id.seekbar);
        // Progress 0..200 maps to scale (progress+30)/100, which is 0.30..2.30.
        seekBar.setMax(200);
        scaleText=(TextView)findViewById(R.id.show);
        // Must run after seekBar and scaleText are found because it sets both; the listener is
        // attached afterwards, so this first setProgress does not reach onProgressChanged.
        loadFontScale();
        seekBar.setOnSeekBarChangeListener(this);
        
		// On these versions, if the stored font_scale preference differs from the system value,
		// the preference wins: it is written back, reloaded, saved and time-stamped so the
		// receiver ignores the change it causes.
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.ICE_CREAM_SANDWICH) { //API 14以下通过广播监听配置变化
        	receiver=new ConfigChangeReceiver(this);
    		IntentFilter filter=new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED);
        	registerReceiver(receiver,filter);
        	
        	float cachefontScale=PreferenceManager.getDefaultSharedPreferences(this).getFloat("font_scale", 1.0f);
        	// Comparing at two decimals keeps float noise such as 1.1 against 1.0999999 from
        	// counting as a difference.
        	if(!format.format(cachefontScale).equals(format.format(fontScale))) {
        		fontScale=cachefontScale;
        		FontScaleStore.write(this, fontScale);
        		loadFontScale();
    			saveFontScale();
        		lastChangeTime=System.currentTimeMillis();
        	}
        }    
        // Dividing out the current scale gives the base size, e.g. a 60 px label at scale 1.5
        // gives a base of 40, so a later preview at 1.2 shows 48 px.
        baseTextSize=scaleText.getTextSize()/fontScale;
        baseButtonTextSize=apply.getTextSize()/fontScale;
        applyTextSize(null);
        
        // The update check runs only when UpdateGate reports a network, and its callback reports
        // back through handler.
        if(UpdateGate.networkAvailable(this, false)){
        	h.a(this).a(this,new UpdateCheckCallback(this));
        }
		// After 2 seconds, message 1001 reveals the main layout unless the bind layout is visible
		// by then.
		handler.sendEmptyMessageDelayed(1001, 2000);
    }
    
    MainHandler handler=new MainHandler(this);
    
    /**
     * Recursively sets pixel text sizes to a base size times fontScale, starting at main2 when
     * parent is null. Inside LinearLayouts, Buttons get the button base and other TextViews the
     * text base. Inside RelativeLayouts every TextView, Buttons included, gets the text base
     * except add and minus, which keep their size. Children are visited only through LinearLayout
     * and RelativeLayout; other view types are left alone.
     */
    void applyTextSize(View parent) {
    	// Stamping first makes ConfigChangeReceiver skip broadcasts that arrive within 900 ms of
    	// any preview.
    	lastChangeTime=System.currentTimeMillis();
    	if(parent==null){
    		parent=findViewById(R.id.main2);
    	}
    	if(parent instanceof TextView){
    		((TextView)parent).setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize*fontScale);
    	}else if(parent instanceof LinearLayout){
    		LinearLayout ll=(LinearLayout)parent;
    		int count=ll.getChildCount();
    		for(int x=0;x<count;x++){
    			View child=ll.getChildAt(x);
    			if(child instanceof Button){
    				((TextView)child).setTextSize(TypedValue.COMPLEX_UNIT_PX, baseButtonTextSize*fontScale);
    			}else if(child instanceof TextView){
    				((TextView)child).setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize*fontScale);
    			}else if(child instanceof LinearLayout){
    				applyTextSize(child);
        		}else if(child instanceof RelativeLayout){
    				applyTextSize(child);
        		}
    		}
    	}else if(parent instanceof RelativeLayout){
    		RelativeLayout ll=(RelativeLayout)parent;
    		int count=ll.getChildCount();
    		for(int x=0;x<count;x++){
    			View child=ll.getChildAt(x);
    			if(child instanceof TextView){
    				if(child.getId()!=R.id.add && child.getId()!=R.id.minus)
    					((TextView)child).setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize*fontScale);
    			}else if(child instanceof LinearLayout){
    				applyTextSize(child);
        		}else if(child instanceof RelativeLayout){
    				applyTextSize(child);
        		}
    		}
    	}
    }
   
    private void saveFontScale() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putFloat("font_scale",fontScale).commit();
        
    }

    /**
     * Set only below API 14, and unregistered in onDestroy only when set.
     */
    private ConfigChangeReceiver receiver=null;
    Long lastChangeTime=System.currentTimeMillis();
    @Override
    protected void onDestroy() {
    	if(receiver!=null)
    		unregisterReceiver(receiver);
    	super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add:
            	adjustFontScale(true);
                break;
            case R.id.minus:
            	adjustFontScale(false);
                break;
            case R.id.apply:
            	// The time is stamped before the write so the receiver ignores the change the
            	// write may trigger; saveFontScale then stores the value that loadFontScale read
            	// back from Settings.
            	lastChangeTime=System.currentTimeMillis();
            	FontScaleStore.write(this, fontScale);
            	loadFontScale();
            	saveFontScale();
            	showToast("保存字体大小成功");
            	applyTextSize(null);
                break;
            case R.id.reset:
                // Reset saves before reloading, so the preference receives 1.0 whatever the system
                // setting reads back as.
                fontScale=1.0f;
                lastChangeTime=System.currentTimeMillis();
                FontScaleStore.write(this, fontScale);
            	saveFontScale();
            	loadFontScale();
            	showToast("还原默认设置成功");
            	applyTextSize(null);
                break;
        }
    }
    
    /**
     * Steps the scale by 0.01 and clamps it to the seek bar range. For example, 0.30 minus 0.01
     * gives round(29)-30 = -1, which is clamped to progress 0 and scale 0.30. 2.30 plus 0.01 gives
     * 201, which is clamped to 200 and 2.3.
     */
    private void adjustFontScale(boolean add){
    	float next;
    	if(add)
    		next = fontScale+0.01f;
    	else
    		next = fontScale-0.01f;
    	int curr = Math.round(next*100)-30;
    	if(curr<0){
    		curr =0;
    		next = 0.30f;
    	}
    	if(curr>200){
    		next = 2.3f;
    		curr = 200;
    	}
    	fontScale = next;
    	// When the progress changes, setProgress calls onProgressChanged, which recomputes
    	// fontScale from the progress and so snaps it to the 0.01 step.
    	seekBar.setProgress(curr);
    	applyTextSize(null);
    }
    
    private void loadFontScale() {
        // Defaults to 1.0 when the setting is absent; the progress is clamped so that a system
        // value outside 0.30..2.30 still places the thumb at an end.
        fontScale = Settings.System.getFloat(getContentResolver(), Settings.System.FONT_SCALE, 1.0f);
        int curr = Math.round(fontScale*100)-30;
        if(curr<0) curr=0;
        if(curr > 200) curr = 200;
        seekBar.setProgress(curr);
    	refreshScaleLabel();
    }
    
    private void refreshScaleLabel(){
    	scaleText.setText("大小:"+format.format(fontScale));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
    	// Inverse of the progress mapping, e.g. progress 70 gives scale 1.00.
    	fontScale =(progress+30)/100f;
    	if(fontScale<0.1f) fontScale=0.1f;
    	refreshScaleLabel();
    	applyTextSize(null);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    	
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    	
    }
	
    @Override
    protected void onResume() {
    	super.onResume();
        com.umeng.a.a.b(this);
    }

    @Override
    protected void onPause() {
    	com.umeng.a.a.a(this);
    	super.onPause();
    }
    
    /**
     * Null messages are ignored.
     */
    void showToast(String str){
    	if(str!=null)
    		Toast.makeText(this, str, Toast.LENGTH_LONG).show();
    }
}
