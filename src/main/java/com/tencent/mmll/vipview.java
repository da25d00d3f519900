/*
 * Shows the membership screen. Its button handler and the back and home keys send {"black1"} on
 * "MyActionTag", which the main tab activity handles by checking its "my" button and switching
 * back to that tab.
 */
package com.tencent.mmll;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

public class vipview extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upvip);
		BaseActivity.MyApplication.getInstance().addActivity(this);
	}

	/**
	 * Public with a View parameter so a layout onClick attribute can call it.
	 */
	public void fhonclick(View v) { 
		String[] value2 = {"black1"};
        Intent tent2 = new Intent("MyActionTag");
        tent2.putExtra("data", value2);
        sendBroadcast(tent2);
	} 

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) { 
			//返回  
			String[] value2 = {"black1"};
	        Intent tent2 = new Intent("MyActionTag");
	        tent2.putExtra("data", value2);
	        sendBroadcast(tent2);
			// Returning true consumes the key, so the activity is not finished and stays as the
			// tab's content.
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

}
