/*
 * Reads the "msg" extra of each received intent and discards it, so the receiver has no other
 * effect.
 */
package com.tencent.mmll;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		intent.getStringExtra("msg");
	}
}
