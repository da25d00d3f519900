package com.tencent.mmll;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class yhactivity extends Activity {
	//我的：显示帐号信息，按钮打开说明、会员和推荐页面。
	String myActionName = "MyActionTag1";
	private ReceiveBroadCast receiveBroadCast;
	private TextView txt1;
	private String userName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yh);
		BaseActivity.MyApplication.getInstance().addActivity(this);
		receiveBroadCast = new ReceiveBroadCast();
		registerReceiver(receiveBroadCast, new IntentFilter(myActionName));
		txt1 = (TextView) findViewById(R.id.yhtext1);
	}

	public void smonclick(View v) {
		sendData(new String[] {"readme"});
	}

	public void viponclick(View v) {
		sendData(new String[] {"vip"});
	}

	public void tgonclick(View v) {
		sendData(new String[] {"tuiguang", userName});
	}

	private void sendData(String[] value2) {
		Intent tent2 = new Intent("MyActionTag");
		tent2.putExtra("data", value2);
		sendBroadcast(tent2);
	}

	public class ReceiveBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent data) {
			//帐号|QQ|推荐人
			String[] value = data.getStringArrayExtra("data");
			String[] names = {"帐号：", "QQ：", "推荐人："};
			String str = "";
			for (int i = 0; i < names.length; i++) {
				str = str + names[i] + (i < value.length ? value[i] : "") + "\n";
			}
			userName = value[0];
			txt1.setText(str);
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiveBroadCast);
		super.onDestroy();
	}
}
