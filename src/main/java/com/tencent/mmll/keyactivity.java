package com.tencent.mmll;

public class keyactivity extends AddExamActivity {
	//添加或修改一个关键字。
	public keyactivity() {
		myActionName = "MyActionTagxg2";
		kind = "2";
		kindname = "关键字";
	}
}
