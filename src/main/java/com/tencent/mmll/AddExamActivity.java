package com.tencent.mmll;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class AddExamActivity extends Activity {
	//添加或修改一个网址；keyactivity用同样的方法添加或修改关键字。
	String myActionName = "MyActionTagxg1";
	String kind = "1";//类型：1网址，2关键字
	String kindname = "网址";
	private ReceiveBroadCast receiveBroadCast;
	private EditText edt1;
	private String id = "0";//0为新添加
	private String aspxstr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add);
		BaseActivity.MyApplication.getInstance().addActivity(this);
		receiveBroadCast = new ReceiveBroadCast();
		registerReceiver(receiveBroadCast, new IntentFilter(myActionName));
		edt1 = (EditText) findViewById(R.id.addeditText1);
		edt1.setHint("请输入" + kindname);
	}

	public void bconclick(View v) {
		String text = edt1.getText().toString().trim();
		if (text.length() == 0) {
			Toast toastx1 = Toast.makeText(getApplicationContext(), kindname + "不能为空！", Toast.LENGTH_LONG);
			toastx1.setGravity(Gravity.TOP, 0, 0);
			toastx1.show();
			return;
		}
		String[] value2 = {id.equals("0") ? "addurl" : "xiuurl", id + "|" + kind + "|" + text};
		Intent tent2 = new Intent("MyActionTag");
		tent2.putExtra("data", value2);
		tent2.putExtra("aspx", aspxstr);
		sendBroadcast(tent2);
	}

	public class ReceiveBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent data) {
			//tianjia：空白表单；change1/change2：填入要修改的一行
			String[] value = data.getStringArrayExtra("data");
			aspxstr = data.getStringExtra("aspx");
			if (value[0].equals("tianjia")) {
				id = "0";
				edt1.setText("");
			}
			else {
				String[] row = value[1].split("\\|", 3);
				id = row[0];
				edt1.setText(row[2]);
			}
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiveBroadCast);
		super.onDestroy();
	}
}
