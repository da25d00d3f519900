package com.tencent.mmll;

import android.app.ExpandableListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.SimpleExpandableListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TestExpandableListView extends ExpandableListActivity {
	//说明页面：标题和内容来自res/values中的readme_groups和readme_texts。
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseActivity.MyApplication.getInstance().addActivity(this);
		String[] groups = getResources().getStringArray(R.array.readme_groups);
		String[] texts = getResources().getStringArray(R.array.readme_texts);
		List<Map<String, String>> groupData = new ArrayList<Map<String, String>>();
		List<List<Map<String, String>>> childData = new ArrayList<List<Map<String, String>>>();
		for (int i = 0; i < groups.length; i++) {
			groupData.add(Collections.singletonMap("text", groups[i]));
			childData.add(Collections.singletonList(Collections.singletonMap("text", texts[i])));
		}
		String[] from = {"text"};
		int[] to = {android.R.id.text1};
		setListAdapter(new SimpleExpandableListAdapter(this, groupData, android.R.layout.simple_expandable_list_item_1, from, to,
				childData, android.R.layout.simple_list_item_1, from, to));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//返回我的
			String[] value2 = {"black1"};
			Intent tent2 = new Intent("MyActionTag");
			tent2.putExtra("data", value2);
			sendBroadcast(tent2);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
