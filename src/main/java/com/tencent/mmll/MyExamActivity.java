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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MyExamActivity extends Activity {
	//后台：显示网址和关键字列表，点击一行打开修改页面；收到addurl/xiuurl时把这一行提交给服务器。
	String myActionName = "MyActionTag2";
	private ReceiveBroadCast receiveBroadCast;
	private String serviceUrl;//服务网址
	private String aspxstr = "";
	private String userName = "";
	private List<String> rows = new ArrayList<String>();//每行：编号|类型|内容
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myexam);
		BaseActivity.MyApplication.getInstance().addActivity(this);
		receiveBroadCast = new ReceiveBroadCast();
		registerReceiver(receiveBroadCast, new IntentFilter(myActionName));
		serviceUrl = getString(R.string.pturla) + getString(R.string.urldzstr) + "/";
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView listView = (ListView) findViewById(R.id.htlistView1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//类型1是网址，2是关键字
				String row = rows.get(position);
				String[] value2 = {row.split("\\|")[1].equals("2") ? "change2" : "change1", row};
				Intent tent2 = new Intent("MyActionTag");
				tent2.putExtra("data", value2);
				tent2.putExtra("aspx", aspxstr);
				sendBroadcast(tent2);
			}
		});
	}

	public class ReceiveBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent data) {
			String[] value = data.getStringArrayExtra("data");
			aspxstr = data.getStringExtra("aspx");
			if (aspxstr == null) aspxstr = "";
			if (value[0].equals("addurl") || value[0].equals("xiuurl")) {
				new Mytask().execute(serviceUrl + value[0] + ".asp" + aspxstr, zcactivy.toURLEncoded(userName + "|" + value[1] + "|"));
			}
			else if (!value[0].equals("yingchang")) {
				//第一行是帐号信息，其后每行一个网址或关键字
				userName = value[0].split("\\|")[0];
				rows.clear();
				adapter.clear();
				for (int i = 1; i < value.length; i++) {
					String[] row = value[i].split("\\|", 3);
					if (row.length == 3) {
						rows.add(value[i]);
						adapter.add((row[1].equals("2") ? "关键字：" : "网址：") + row[2]);
					}
				}
			}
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
			return HttpUtils.sendPostMethod(params[0], "UTF-8", params[1], MyExamActivity.this, 30000);
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.indexOf("|") < 0) {
				Toast toastx1 = Toast.makeText(getApplicationContext(), "保存失败，请检查网络后再试！", Toast.LENGTH_LONG);
				toastx1.setGravity(Gravity.TOP, 0, 0);
				toastx1.show();
				return;
			}
			//新的列表交给主页面
			String[] lines = result.split("\n");
			String[] value2 = new String[lines.length + 1];
			value2[0] = "gengxin";
			System.arraycopy(lines, 0, value2, 1, lines.length);
			Intent tent2 = new Intent("MyActionTag");
			tent2.putExtra("data", value2);
			tent2.putExtra("aspx", aspxstr);
			sendBroadcast(tent2);
		}
	}
}
