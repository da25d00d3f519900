/*
 * Hosts the app's tabbed shell. onCreate starts LocalService, registers a receiver for
 * "MyActionTag" and maps a radio group onto nine tabs, each holding a separate activity. Child
 * screens drive navigation by broadcasting a string array under "data", with its first element as
 * a command. The receiver switches tabs, toggles which radio buttons are visible and forwards
 * payloads on other actions. The radio listener and the receiver share loginid, gbid, htdata and
 * aspxstr. The listener refuses the backend and add tabs until a payload containing '|' has set
 * loginid.
 */
package com.tencent.mmll;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.Toast;

public class MainActivity extends TabActivity{
	private RadioButton rbt1; 
	private RadioButton rbt2;
	private RadioButton rbt3;
	private RadioButton rbt4;
	private RadioButton rbt5;
	private RadioButton rbt6;
	private TabHost tabHost;
	/**
	 * Created and registered in onCreate and unregistered in onDestroy, so the two calls must stay
	 * paired.
	 */
	private ReceiveBroadCast receiveBroadCast; 
	private Toast toastx1;
	/**
	 * "0" means the next switch to the backend tab sends the stored list htdata; "1" means it
	 * sends {"yingchang"} instead.
	 */
	private String gbid; 
	/**
	 * The last list received: either the whole login payload array or the lines parsed from a
	 * "gengxin" command.
	 */
	String[] htdata;
	/**
	 * The "aspx" extra from the latest broadcast. It is passed along with most outgoing
	 * broadcasts.
	 */
	private String aspxstr; 
	String myActionName = "MyActionTag";
	/**
	 * Becomes "1" after the first login payload that contains '|'. It is never reset to "0" here.
	 */
	String loginid = "0"; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		BaseActivity.MyApplication.getInstance().addActivity(this); 
		gbid = "0";
		startService(new Intent(this, LocalService.class));
		//注册广播    
		registerBroadcastReceiver();  
		rbt1 = (RadioButton) findViewById(R.id.main_tab_zhuce); 
		rbt2 = (RadioButton) findViewById(R.id.main_tab_message);
		rbt3 = (RadioButton) findViewById(R.id.main_tab_yh);
		rbt4 = (RadioButton) findViewById(R.id.main_tab_myExam);
		rbt5 = (RadioButton) findViewById(R.id.main_tab_settings);
		rbt6 = (RadioButton) findViewById(R.id.main_tab_addExam);
		// The register and "my" buttons start hidden, so only the login button shows until a
		// broadcast reveals the others.
		rbt1.setVisibility(View.GONE); 
		rbt3.setVisibility(View.GONE);
		tabHost = this.getTabHost();
		// Tabs are addressed by tag string, and the tags here must match the setCurrentTabByTag
		// calls below and in the receiver.
		Intent intent = new Intent().setClass(this, MyMessageActivity.class);
		TabSpec spec = tabHost.newTabSpec("登录").setIndicator("登录").setContent(intent);
		tabHost.addTab(spec);
		intent = new Intent().setClass(this, zcactivy.class);
		spec = tabHost.newTabSpec("注册").setIndicator("注册").setContent(intent);
		tabHost.addTab(spec);
		intent = new Intent().setClass(this, yhactivity.class);
		spec = tabHost.newTabSpec("我的").setIndicator("我的").setContent(intent);
		tabHost.addTab(spec);
		intent = new Intent().setClass(this, MyExamActivity.class);
		spec = tabHost.newTabSpec("后台").setIndicator("后台").setContent(intent);
		tabHost.addTab(spec); 
		intent = new Intent().setClass(this, AddExamActivity.class);
		spec = tabHost.newTabSpec("添加一").setIndicator("添加一").setContent(intent);
		tabHost.addTab(spec);
		intent = new Intent().setClass(this, keyactivity.class);
		spec = tabHost.newTabSpec("添加二").setIndicator("添加二").setContent(intent);
		tabHost.addTab(spec); 
		intent = new Intent().setClass(this, TestExpandableListView.class);
		spec = tabHost.newTabSpec("说明").setIndicator("说明").setContent(intent);
		tabHost.addTab(spec);
		intent = new Intent().setClass(this, vipview.class);
		spec = tabHost.newTabSpec("会员").setIndicator("会员").setContent(intent);
		tabHost.addTab(spec);
		intent = new Intent().setClass(this, tgview.class);
		spec = tabHost.newTabSpec("推荐").setIndicator("推荐").setContent(intent);
		tabHost.addTab(spec);
		// Index 0 is the login tab.
		tabHost.setCurrentTab(0);
		RadioGroup radioGroup = (RadioGroup) this.findViewById(R.id.main_tab_group);
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.main_tab_message: 
					tabHost.setCurrentTabByTag("登录"); break;  
				case R.id.main_tab_zhuce: 
					tabHost.setCurrentTabByTag("注册"); break;
				case R.id.main_tab_yh: 
					tabHost.setCurrentTabByTag("我的"); break;
				case R.id.main_tab_myExam:  
					// When not logged in, the check moves back to the register button if it is
					// visible, otherwise to login. That re-fires this listener and shows that tab.
					if (loginid == "0") {    
						if (rbt1.getVisibility() == View.VISIBLE) {
							rbt1.setChecked(true);   
						}
						else {
							rbt2.setChecked(true);
						}
						toastx1=Toast.makeText(getApplicationContext(), "需登录后才能访问后台！", Toast.LENGTH_LONG);
						toastx1.setGravity(Gravity.BOTTOM, 0, 50);
						toastx1.show(); 
					}
					else {
						tabHost.setCurrentTabByTag("后台"); //后台  
							// The first visit sends the stored list, and every later visit sends
							// {"yingchang"} until a "gengxin" update resets gbid to "0" while
							// another tab is showing.
							if (gbid.equals("0")) {    
								//网址列表    
								gbid = "1";
						        Intent tent7 = new Intent("MyActionTag2");
						        tent7.putExtra("data", htdata);
						        tent7.putExtra("aspx", aspxstr);   
						        sendBroadcast(tent7);
							}
							else {
								if (gbid.equals("1")) { 
							        String[] value8 = {"yingchang"}; 
							        Intent tent8 = new Intent("MyActionTag2");
							        tent8.putExtra("data", value8);
							        tent8.putExtra("aspx", aspxstr);    
							        sendBroadcast(tent8);
							    } 
							}
					}  
					break;  
				// This button, rbt6, maps to the tab tagged "添加一", while rbt5 (settings) below
				// maps to "添加二".
				case R.id.main_tab_addExam: 
					if (loginid == "0") {    
						if (rbt1.getVisibility() == View.VISIBLE) {
							rbt1.setChecked(true);   
						}
						else {
							rbt2.setChecked(true);
						}
						toastx1=Toast.makeText(getApplicationContext(), "需登录后才能添加网址访问点击！", Toast.LENGTH_LONG);
						toastx1.setGravity(Gravity.BOTTOM, 0, 50);
						toastx1.show();   
					}
					else {
				        tabHost.setCurrentTabByTag("添加一");
				        String[] value2 = {"tianjia"};
				        Intent tent5 = new Intent("MyActionTagxg1");
				        tent5.putExtra("data", value2);
				        tent5.putExtra("aspx", aspxstr);    
				        sendBroadcast(tent5); 
					}  
					break;
				case R.id.main_tab_settings: 
					if (loginid == "0") {    
						if (rbt1.getVisibility() == View.VISIBLE) {
							rbt1.setChecked(true);   
						}
						else {
							rbt2.setChecked(true);
						}
						toastx1=Toast.makeText(getApplicationContext(), "需登录后才能添加刷关键字点击！", Toast.LENGTH_LONG);
						toastx1.setGravity(Gravity.BOTTOM, 0, 50);
						toastx1.show();   
					}
					else {
				        tabHost.setCurrentTabByTag("添加二");
				        String[] value6 = {"tianjia"};
				        Intent tent6 = new Intent("MyActionTagxg2");
				        tent6.putExtra("data", value6);
				        tent6.putExtra("aspx", aspxstr);    
				        sendBroadcast(tent6); 
					}
					break; 
				default:
					break;
				}  
			} 
		});
	}
	//动态注册广播    
    public void registerBroadcastReceiver(){    
        receiveBroadCast = new ReceiveBroadCast(); 
        IntentFilter intentFilter = new IntentFilter();    
        intentFilter.addAction(myActionName);    
        // Only senders holding this permission have their broadcasts delivered here.
        this.registerReceiver(receiveBroadCast, intentFilter, "com.tencent.mmll.permission.BROADCAST", null);//只收本应用发出的广播  
    } 
 // 取消广播    
    @Override  
    protected void onDestroy() {    
        super.onDestroy();    
        this.unregisterReceiver(receiveBroadCast);    
    } 
    /**
     * Each command check below is a separate if rather than else-if, so a first element that
     * matched two conditions would run both branches.
     */
    public class ReceiveBroadCast extends BroadcastReceiver {     
        @Override  
        public void onReceive(Context context, Intent data) {
        	//接收请求方的Action，对不同的Action作出不同的响应     
            String actionName = data.getAction();    
            if(actionName.equals(myActionName)){ 
            	Bundle extras = data.getExtras();   
                if (extras != null){     
                    String[] value = extras.getStringArray("data"); 
                    aspxstr = extras.getString("aspx"); 
                    // Shows the register tab and forwards aspxstr on "MyActionTagzc" so that
                    // screen receives it.
                    if (value[0].equals("openzc")) {//显示注册视图         
                        rbt1.setVisibility(View.VISIBLE);
                        rbt1.setChecked(true);
                        rbt2.setVisibility(View.GONE);
                        tabHost.setCurrentTabByTag("注册");
                        Intent tentzc = new Intent("MyActionTagzc");
                        tentzc.putExtra("aspx", aspxstr);
                        sendBroadcast(tentzc);
                    }
                    if (value[0].equals("black")) {//显示登录视图   
                        rbt2.setVisibility(View.VISIBLE);
                        rbt2.setChecked(true);
                        rbt1.setVisibility(View.GONE);
                        tabHost.setCurrentTabByTag("登录");
                    }
                    // Registration success reveals login again, forwards the payload on
                    // "MyActionTagdl" and shows a toast at the top.
                    if (value[0].equals("zccg")) {//显示登录视图             
                        rbt2.setVisibility(View.VISIBLE);
                        rbt2.setChecked(true);
                        rbt1.setVisibility(View.GONE);  
                        tabHost.setCurrentTabByTag("登录");
                        Intent tent5 = new Intent("MyActionTagdl"); 
                        tent5.putExtra("data", value);   
                        sendBroadcast(tent5);  
                        toastx1=Toast.makeText(getApplicationContext(), "注册成功，请登录！", Toast.LENGTH_LONG);
                        toastx1.setGravity(Gravity.TOP, 0, 5); 
                        toastx1.show();
                    }
                    // Any first element containing '|' counts as a login result. For example "a|b"
                    // splits into {"a","b"}, which goes out on "MyActionTag1".
                    if (value[0].indexOf("|")>=0) {//显示我的视图
                    	loginid = "1";     
                        rbt3.setVisibility(View.VISIBLE);
                        // setChecked fires the radio group listener when the check changes, so the
                        // "我的" tab would be selected even without the next call.
                        rbt3.setChecked(true);
                        rbt2.setVisibility(View.GONE);  
                        tabHost.setCurrentTabByTag("我的");
                        String[] value3 = value[0].split("\\|"); 
                        // A bare "|" splits to an empty array, because trailing empty strings are
                        // dropped. The method then returns before htdata is stored, though loginid
                        // is already "1".
                        if (value3.length < 1) {
                        	return;  
                        }
                        Intent tent3 = new Intent("MyActionTag1");
                        tent3.putExtra("data", value3);
                        tent3.putExtra("aspx", aspxstr);
                        sendBroadcast(tent3);
                        htdata = value; 
                    }
                    if (value[0].equals("black1")) {//显示我的视图
                        rbt3.setChecked(true);
                        tabHost.setCurrentTabByTag("我的");
                    }
                    if (value[0].equals("readme")) {//显示说明视图                     
                        // Clearing the check lets the "my" button fire the listener again when the
                        // user later taps it.
                        rbt3.setChecked(false);
                        tabHost.setCurrentTabByTag("说明");
                    }
                    if (value[0].equals("vip")) {//显示会员视图
                        rbt3.setChecked(false);    
                        tabHost.setCurrentTabByTag("会员");
                    }
                    if (value[0].equals("tuiguang")) {//显示推送中心    
                        rbt3.setChecked(false);    
                        tabHost.setCurrentTabByTag("推荐"); 
                        Intent tent5 = new Intent("MyActionTagtg");
                        tent5.putExtra("data", value);
                        sendBroadcast(tent5);   
                    }
                    if (value[0].equals("change1")) {//显示添加网址视图
                        // If rbt6 was not already checked, the listener runs first and, when
                        // logged in, broadcasts {"tianjia"} on the same action before this payload
                        // goes out.
                        rbt6.setChecked(true);
                        tabHost.setCurrentTabByTag("添加一"); 
                        Intent tent5 = new Intent("MyActionTagxg1");
                        tent5.putExtra("data", value);
                        tent5.putExtra("aspx", aspxstr);
                        sendBroadcast(tent5);   
                    }
                    if (value[0].equals("change2")) {//显示修改网址视图
                        rbt5.setChecked(true);   
                        tabHost.setCurrentTabByTag("添加二");
                        Intent tent5 = new Intent("MyActionTagxg2");
                        tent5.putExtra("data", value);
                        tent5.putExtra("aspx", aspxstr);
                        sendBroadcast(tent5);  
                    }
                    if (value[0].equals("addurl")||value[0].equals("xiuurl")) {//显示后台  
                        // When rbt4 newly becomes checked, the listener also sends the stored list
                        // or {"yingchang"} on "MyActionTag2" before this payload.
                        rbt4.setChecked(true);
                        tabHost.setCurrentTabByTag("后台");
                        Intent tent4 = new Intent("MyActionTag2");
                        tent4.putExtra("data", value);
                        tent4.putExtra("aspx", aspxstr);    
                        sendBroadcast(tent4); 
                    }
                    if (value[0].equals("gengxin")) {//显示网址列表     
                    	String linesString ="";
                    	// Skips element 0, the command, and joins the rest with newlines. For
                    	// example {"gengxin","u1","u2"} gives "u1\nu2\n", which splits back into
                    	// {"u1","u2"}.
                    	for(int i=0; i<value.length;i++) {
                    		if (i>0) {
                    			linesString = linesString+value[i]+"\n";
                    		}
                    	}
                    	if (!linesString.equals("")) { 
                    		htdata = linesString.split("\n");  
                    	}
                    	else {
                    		// With no entries after the command, htdata and gbid stay as they
                    		// were.
                    		return;
                    	}
                    	if (rbt4.isChecked()) {//当前已经在后台页面   
                    		//网址列表
                            Intent tent4 = new Intent("MyActionTag2");
                            tent4.putExtra("data", htdata);
                            tent4.putExtra("aspx", aspxstr);    
                            sendBroadcast(tent4); 
                    	}
                        else {
                        	gbid = "0";//下次切换到后台时再加载   
                        } 
                    }
                }
            } 
        }
    }
}
