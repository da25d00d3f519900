package com.tencent.mmll;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

public class tgview extends vipview {
	//推荐页面：显示好友注册时要填写的推荐人（本帐号），返回方法同会员页面。
	String myActionName = "MyActionTagtg";
	private ReceiveBroadCast receiveBroadCast;
	private TextView txt1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		txt1 = (TextView) findViewById(R.id.viptext1);
		txt1.setText("");
		receiveBroadCast = new ReceiveBroadCast();
		registerReceiver(receiveBroadCast, new IntentFilter(myActionName));
	}

	public class ReceiveBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent data) {
			String[] value = data.getStringArrayExtra("data");
			txt1.setText("邀请好友注册时，推荐人一栏填写：" + value[1]);
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiveBroadCast);
		super.onDestroy();
	}
}
