package com.tencent.mmll;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import http.HttpUtils;

public class MyMessageActivity extends Activity {
	//登录页面：dlonclick向服务器登录，zconclick打开注册页面。
	String myActionName = "MyActionTagdl";
	private String serviceUrl;//服务网址
	private String softid;//软件编号
	private String aspxstr = "";//网址后缀
	private EditText edt1, edt2;
	private ReceiveBroadCast receiveBroadCast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		BaseActivity.MyApplication.getInstance().addActivity(this);
		receiveBroadCast = new ReceiveBroadCast();
		registerReceiver(receiveBroadCast, new IntentFilter(myActionName));
		serviceUrl = getString(R.string.pturla) + getString(R.string.urldzstr) + "/";
		softid = getString(R.string.urlbhstr);
		edt1 = (EditText) findViewById(R.id.dleditText1);
		edt2 = (EditText) findViewById(R.id.dleditText2);
	}

	public void dlonclick(View v) {
		String urlstr = zcactivy.toURLEncoded(edt1.getText().toString().trim() + "|" + edt2.getText().toString().trim() + "|" + softid + "|");
		new Mytask().execute(serviceUrl + "login.asp" + aspxstr, urlstr);
	}

	public void zconclick(View v) {
		String[] value2 = {"openzc"};
		Intent tent2 = new Intent("MyActionTag");
		tent2.putExtra("data", value2);
		tent2.putExtra("aspx", aspxstr);
		sendBroadcast(tent2);
	}

	public class ReceiveBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent data) {
			//注册成功后填入帐号和密码
			String[] value = data.getStringArrayExtra("data");
			edt1.setText(value[1]);
			edt2.setText(value[2]);
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiveBroadCast);
		super.onDestroy();
	}

	class Mytask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return HttpUtils.sendPostMethod(params[0], "UTF-8", params[1], MyMessageActivity.this, 30000);
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0") || result.equals("404")) {
				Toast toastx1 = Toast.makeText(getApplicationContext(), result.equals("0") ? "帐号或密码错误，请重新输入！" : "网络出错，请检查网络后再登录！", Toast.LENGTH_LONG);
				toastx1.setGravity(Gravity.TOP, 0, 0);
				toastx1.show();
				return;
			}
			//登录成功，帐号信息和网址列表交给主页面
			Intent tent2 = new Intent("MyActionTag");
			tent2.putExtra("data", result.split("\n"));
			tent2.putExtra("aspx", aspxstr);
			sendBroadcast(tent2);
		}
	}
}
