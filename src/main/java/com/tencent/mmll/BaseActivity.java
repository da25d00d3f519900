package com.tencent.mmll;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

public class BaseActivity {
	//保存打开过的activity，退出时可以一起finish。
	public static class MyApplication {
		private static MyApplication instance;
		private List<Activity> activityList = new LinkedList<Activity>();

		public static synchronized MyApplication getInstance() {
			if (instance == null) {
				instance = new MyApplication();
			}
			return instance;
		}

		public void addActivity(Activity activity) {
			activityList.add(activity);
		}
	}
}
