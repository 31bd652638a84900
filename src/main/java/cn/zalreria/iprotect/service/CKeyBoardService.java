/*
 * Runs a keyboard in system-level windows that sit over other apps rather than inside an activity.
 * onCreate first picks the window type and a vendor flag, then measureScreen sizes everything from
 * the display. Then two windows are added: a keyboard view pinned to the bottom and a centred,
 * touch-through layer holding a header strip. Both windows are added only when the OS is legacy or
 * the maker is not one of the two matched ones, and removeViews checks the same condition so it
 * removes only what was added. A KeyBoardDialog is created hidden; dismissDialog hides it and
 * returns the stored text.
 */
package cn.zalreria.iprotect.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.zalreria.iprotect.plugin.KbdConfig;
import cn.zalreria.iprotect.view.CKeyBoardHead;
import cn.zalreria.iprotect.view.CKeyBoardTopLayer;
import cn.zalreria.iprotect.view.CKeyBoardView;
import cn.zalreria.iprotect.view.KeyBoardDialog;
import cn.zalreria.iprotect.view.KeyBoardPanel;

public class CKeyBoardService extends Service {
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private CKeyBoardView keyBoardView;
	private CKeyBoardTopLayer topLayer;
	private CKeyBoardHead keyBoardHead;
	private View bottomAnchor;
	private RelativeLayout container;
	public class KeyBoardBinder extends Binder {

	}
	private KeyBoardPanel bottomPanel;
	private KeyBoardPanel topPanel;
	private KeyBoardDialog dialog;
	private int mode = 0;
	/**
	 * windowType starts at 2005 and is replaced by the type noted in detectVendor below API 19;
	 * the three sizes stay zero until measureScreen runs.
	 */
	private int windowType = 2005,keyboardHeight,contentHeight,screenWidth;
	private String inputText = null;
	
	/**
	 * Together these two flags decide whether the windows are attached at all; the legacy flag
	 * wins over the vendor flag.
	 */
	private boolean isSpecialVendor=false,isLegacyOs=false;
	
	/**
	 * Any message, whatever its what, shows the dialog; the handler is bound to the looper of the
	 * thread that creates the service.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			showDialog();
		}
	};
	
	@Override
	public IBinder onBind(Intent intent) {
		KeyBoardBinder binder = new KeyBoardBinder();
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Order matters: detectVendor sets windowType and the two flags, which addKeyBoardView and
		// addHeadLayer read inside createWindows.
		detectVendor();
		createWindows();
	}

	@Override
	public void onDestroy() {
		removeViews();
		super.onDestroy();
	}
	
	
	
	////////////////////////

	private void detectVendor() {
		// On these older releases the windows are added even on the two matched makers, because
		// isLegacyOs makes the add condition true.
		if(Build.VERSION.SDK_INT<19){//Android 4.4
			windowType=2002;//WindowManager.LayoutParams.TYPE_PHONE;
			isLegacyOs=true;
		}
		
		if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)){//小米
			isSpecialVendor=true;
		}else if("MEIZU".equalsIgnoreCase(Build.MANUFACTURER)){
			isSpecialVendor=true;
		}else{
			isSpecialVendor=false;
		}
		
	}

	
	/**
	 * measureScreen must come first because it obtains windowManager and the sizes both add
	 * methods use. The dialog is dismissed right after creation so it starts hidden, and the text
	 * set here is what dismissDialog later returns.
	 */
	private void createWindows() {
		measureScreen();
		
		addKeyBoardView();// 键盘view
		addHeadLayer();// 头部view
		this.inputText = "1111111111";
		KbdConfig config=new KbdConfig();
		config.text=inputText;
		
		dialog = new KeyBoardDialog(getApplicationContext());
		dismissDialog();
	}

	
	
	private void removeViews() {
		// This mirrors the condition used when adding, so removeView is called only for windows
		// that were added; nulling each field stops a second call from removing it again.
		if(isLegacyOs || !isSpecialVendor){
			if (container!=null) {
				windowManager.removeView(container);
				container=null;
			}
			if (keyBoardView!=null) {
				windowManager.removeView(keyBoardView);
				keyBoardView=null;
			}
		}else{
			bottomPanel=null;
			topPanel=null;
		}
		
	}




	// //////////////////////////////////////////////////////////////////////////////////////
	private void showDialog() {
		dialog.show();
	}

	/**
	 * The text is returned whether or not the dialog was showing.
	 */
	public String dismissDialog() {
		dialog.dismiss();
		return this.inputText;
	}

	private void addKeyBoardView() {
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.type = windowType;
		layoutParams.format = 3;
	      
		// Not focusable, so key focus stays with the app underneath; FLAG_SECURE keeps the
		// keyboard out of screenshots and non-secure displays.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_SECURE;
	  
		layoutParams.gravity = Gravity.BOTTOM;
		
		layoutParams.x=0;
		layoutParams.y=0;
		// The window spans the full screen width and is keyboardHeight tall, anchored to the
		// bottom by the gravity above.
		layoutParams.width = screenWidth;
		layoutParams.height = keyboardHeight;
		keyBoardView = new CKeyBoardView(getApplication());// 键盘的view
		if(this.isLegacyOs || !this.isSpecialVendor)
			windowManager.addView(keyBoardView, layoutParams);
	}

	private void addHeadLayer() {
		WindowManager.LayoutParams layoutParams0 = new WindowManager.LayoutParams();
		layoutParams0.type = WindowManager.LayoutParams.TYPE_TOAST;
		layoutParams0.format = PixelFormat.TRANSLUCENT;
		
		// This layer takes neither focus nor touches, so input passes through to whatever lies
		// below it; it is centred and contentHeight tall.
		layoutParams0.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		layoutParams0.gravity = Gravity.CENTER;
		layoutParams0.x=0;
		layoutParams0.y=0;
		layoutParams0.width = screenWidth;
		layoutParams0.height = contentHeight;

		container=new RelativeLayout(getApplication());
		bottomAnchor=new View(getApplication());
		container.setBackgroundColor(Color.argb(0, 0, 0, 0));
		
		
		// A 1-pixel anchor with id 1 is pinned to the container's bottom; the strip below uses
		// ABOVE 1, so the strip ends just above the container's bottom edge.
		RelativeLayout.LayoutParams anchorParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
		anchorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomAnchor.setId(1);
		container.addView(bottomAnchor, anchorParams);
		
		
		keyBoardHead = new CKeyBoardHead(getApplication()); 
		topLayer = new CKeyBoardTopLayer(getApplication());
		
		// The header strip is a quarter of the keyboard height; with keyboardHeight 768 it is 192
		// pixels.
		RelativeLayout.LayoutParams parentParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, keyboardHeight/4);
		parentParams.addRule(RelativeLayout.ABOVE,1);
		FrameLayout parent=new FrameLayout(getApplication());
		
		container.addView(parent,parentParams);
		
		FrameLayout.LayoutParams headParams=new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		parent.addView(keyBoardHead,headParams);
		topLayer.bringToFront();
		// topLayer is added after keyBoardHead in the same FrameLayout, so it draws over the
		// header.
		parent.addView(topLayer,headParams);
		topLayer.bringToFront();

		if(this.isLegacyOs || !this.isSpecialVendor)
			windowManager.addView(container, layoutParams0);
	}

	private void measureScreen(){
		windowManager = (WindowManager) getApplication().getSystemService(getApplication().WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		screenWidth=dm.widthPixels;
		// Example: with heightPixels 1920 and a heightScale of 4, keyboardHeight is 768 and
		// contentHeight is 1920 - 1536 = 384.
		keyboardHeight=Float.valueOf(dm.heightPixels * KbdConfig.heightScale/10).intValue();
		contentHeight=dm.heightPixels-(keyboardHeight*2);
	}
}
