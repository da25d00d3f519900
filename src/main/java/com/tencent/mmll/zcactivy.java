/*
 * Registers a new user account: the register button checks the typed fields, then zcid builds a
 * request path and an encoded body and starts Mytask, which posts them off the UI thread and reads
 * the reply. When the reply contains "404", Mytask moves serviceIndex on, switches serviceUrl to
 * the next of four base addresses and calls zcid again. The inner receiver stores the path suffix
 * that zcid appends, taken from a broadcast on myActionName. Going back to login, whether by the
 * back key, the second button or a successful registration, is done by broadcasting "MyActionTag"
 * for another component to handle.
 */
package com.tencent.mmll;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import http.HttpUtils;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class zcactivy extends Activity{
	//registerBroadcastReceiver方法注册广播接收器，获取网址后缀。
	//zcid()方法向服务器注册。
	//bt1onclick新用户注册按钮处理，bt2onclick返回登录页面。
	String myActionName = "MyActionTagzc";	
	private String serviceUrl="http://www.service.example/ipds/";//服务网址	
	/**
	 * 0 means pturla is in use and 1 to 3 mean pturlb to pturld; it is reset to 0 after any reply
	 * without "404" and after all four addresses fail.
	 */
	private int serviceIndex = 0;//服务网址索引
	String softid="1000";//软件编号
	String tyurlstr="ipds";//软件名	
	//四个服务地址。
	String pturla="";   
	String pturlb="";
	String pturlc="";
	String pturld="";

	// 标记广播接受者
	private ReceiveBroadCast receiveBroadCast;
	private ProgressDialog dialog;//进度条

	//用户名、密码、确认密码，qq
	private EditText edt1, edt2, edt3,edt4,edt6;
	private String userName;
	private String password;
	private String confirmPassword;
	private String qq;
	private String zcemail;
	private String extraInfo;

	//请求网址
	private String HTML_PATH;
	private String urlstr;
	private String aspxstr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhuce);
		BaseActivity.MyApplication.getInstance().addActivity(this);
		//注册此广播
		registerBroadcastReceiver();		
		//压栈，退出时所有的activity用一个方法finish。		

		tyurlstr=getString(R.string.urldzstr);
		pturla=getString(R.string.pturla);   
		pturlb=getString(R.string.pturlb);
		pturlc=getString(R.string.pturlc);
		pturld=getString(R.string.pturld);
		// The base address, the app name and "/" are joined, so a base "A" and a name "B" give
		// "AB/"; zcid then adds "reg.asp" and the received suffix.
		serviceUrl=pturla+tyurlstr+"/";
		softid=getString(R.string.urlbhstr);

		edt1 = (EditText) findViewById(R.id.zceditText1);
		edt2 = (EditText) findViewById(R.id.zceditText2);
		edt3 = (EditText) findViewById(R.id.zceditText3);
		edt4 = (EditText) findViewById(R.id.zceditText4);
		edt6 = (EditText) findViewById(R.id.zceditText6);		
	} 

	public void bt1onclick(View v)
	{//注册按钮处理
		userName="";
		password="";
		confirmPassword="";
		qq="";
		zcemail="";
		extraInfo="";

		userName = edt1.getText().toString().trim();
		password = edt2.getText().toString().trim();
		confirmPassword = edt3.getText().toString().trim();
		qq= edt4.getText().toString().trim();
		zcemail="nill@qq.com";
		extraInfo= edt6.getText().toString().trim();	
		// Checks run in order and the first failure shows a top toast and returns before any
		// request is made: a name longer than 2 characters, a password longer than 4, a matching
		// confirmation, a qq of suitable length and an email that fits the pattern.
		if ((userName == null) || (userName.length() <= 2))
		{
			Toast toastx1 = Toast.makeText(getApplicationContext(),"用户名不符合规范，返回填写！", Toast.LENGTH_LONG);
			toastx1.setGravity(Gravity.TOP, 0, 0); //第二个参数为x坐标,第三个为y坐标
			toastx1.show();
			return;

		}	
		if ((password == null) || (password.length() <= 4))
		{
			Toast toastx1 = Toast.makeText(getApplicationContext(),"密码不符合规范，返回填写！", Toast.LENGTH_LONG);
			toastx1.setGravity(Gravity.TOP, 0, 0); //第二个参数为x坐标,第三个为y坐标
			toastx1.show();
			return;

		}
		if ((confirmPassword == null) || (!confirmPassword.equals(password)))
		{
			Toast toastx1 = Toast.makeText(getApplicationContext(),"两次输入的密码不一样，返回填写！", Toast.LENGTH_LONG);
			toastx1.setGravity(Gravity.TOP, 0, 0); //第二个参数为x坐标,第三个为y坐标
			toastx1.show();
			return;

		}
		// The qq must be 5 to 12 characters long: 4 fails the first bound and 13 fails the second.
		if ((qq == null) || (qq.length() <= 4) || (qq.length() >=13))
		{
			Toast toastx1 = Toast.makeText(getApplicationContext(),"qq输入错误，返回填写！", Toast.LENGTH_LONG);
			toastx1.setGravity(Gravity.TOP, 0, 0); //第二个参数为x坐标,第三个为y坐标
			toastx1.show();
			return;
		}

		if ((zcemail == null) || (!isEmail(zcemail) ))
		{
			Toast toastx1 = Toast.makeText(getApplicationContext(),"邮箱输入错误，返回填写！", Toast.LENGTH_LONG);
			toastx1.setGravity(Gravity.TOP, 0, 0); //第二个参数为x坐标,第三个为y坐标
			toastx1.show();
			return;

		}			

		//信息检测完毕，收回小键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);//收回键盘
		// The dialog is only built here; Mytask.onPreExecute shows it and onPostExecute dismisses
		// it, and retries started by zcid show the same dialog again.
		dialog = new ProgressDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setTitle("提示");
		dialog.setMessage("注册中,请稍等..");

		zcid();
	}

	public void zcid()
	{//向服务器进行注册	

		HTML_PATH = serviceUrl+"reg.asp"+aspxstr;		

		urlstr="";
		// The fields are joined by "|" with a trailing "|" and encoded as one string, so each
		// separator is sent as "%7C"; Mytask reads urlstr from its background thread.
		urlstr=toURLEncoded(userName+"|"+password+"|"+qq+"|"+zcemail+"|"+extraInfo+"|"+softid+"|");
		// A new task is made on every call because an AsyncTask instance can run only once, and
		// retries come back through here.
		new Mytask().execute(HTML_PATH);

	}

	public void bt2onclick(View v)
	{
		//隐藏小键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);//收回键盘
		//退出注册页面，切换到登录页面
		String[] value2 = { "black"};
		// This action differs from the one this activity listens on, so it reaches the receiver
		// that handles "black" by showing the login page.
		Intent tent2 = new Intent("MyActionTag");
		tent2.putExtra("data", value2);			    		    	
		this.sendBroadcast(tent2);// 发送广播后执行新页面跳转	
		return;
	}

	public void registerBroadcastReceiver()
	{  
		receiveBroadCast = new ReceiveBroadCast();
		// 定义一个IntentFilter对象  
		IntentFilter  filter = new IntentFilter();
		filter.addAction(myActionName);
		this.registerReceiver(receiveBroadCast, filter);
	}
	//定义内部接受广播类
	public class ReceiveBroadCast extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent data) 
		{  
			//广播处理部分
			String actionName=data.getAction();
			if(actionName.equals(myActionName))
			{ 
				//获取网址中的.aspx内容。
				Bundle bundle = data.getExtras();
				if (bundle != null) 
				{
					// A missing "aspx" extra becomes an empty suffix, while a broadcast with no
					// extras leaves the stored suffix unchanged.
					aspxstr = bundle.getString("aspx"); 
					if (aspxstr==null) aspxstr="";
				}		  				  	 			
			} 
		} 
	}


	//put数据用url-编码转换
	public static String toURLEncoded(String text) {  
		// Returns "" for null or empty text and also when encoding throws.
		if (text == null || text.equals("")){
			return "";
		}
		try {
			String str = new String(text.getBytes(), "UTF-8");
			str = URLEncoder.encode(str, "UTF-8");
			return str;
		} catch (Exception e) {

		}
		return "";
	} 


	/**
	 *利用正则表达式判断字符串是否是邮箱
	 *@param strEmail
	 *@return
	 */
	public static boolean isEmail(String strEmail) {
		String strPattern = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+"
				+ "(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strEmail);
		return m.matches();
	} 

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{// 返回键，切换到登录页面
			//退出注册页面，切换到登录页面
			String[] value2 = { "black"};
			Intent tent2 = new Intent("MyActionTag");
			tent2.putExtra("data", value2);			    		    	
			this.sendBroadcast(tent2);// 发送广播后执行新页面跳转
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	protected void onDestroy() 
	{	//程序注销，解除注册
		// This undoes the registration made in onCreate.
		this.unregisterReceiver(receiveBroadCast);
		super.onDestroy();
	}	

	@SuppressLint("NewApi")
	class Mytask extends AsyncTask<String, Void, String> 
	{
		Mytask()
		{}
		@Override
		protected void onPreExecute() 
		{
			// 第一个执行方法 执行完onPreExecute()后执行doInBackground()
			super.onPreExecute();
			dialog.show();
		}
		@Override
		protected String doInBackground(String... params) 
		{
			// The 5 second pause applies only to retries, when serviceIndex is above 0, and runs
			// on the worker thread so the UI stays responsive.
			if (serviceIndex>0)
			{//换地址前等5秒，不在界面线程里等
				try {
					Thread.sleep(5000);
				} catch (Exception e) {
				}
			}
			// The raw reply string is handed to onPostExecute, which runs on the UI thread.
			return HttpUtils.sendPostMethod(params[0],"UTF-8",urlstr,zcactivy.this,30000); 
		}
		@Override
		protected void onPostExecute(String result)
		{
			// 执行完doInBackground()后执行
			super.onPostExecute(result);

			// HTML markup is stripped first, and "404" anywhere in the remaining text is treated
			// as a failed address.
			Spanned spanned = Html.fromHtml(result);
			dialog.dismiss();
			String rtstr=spanned.toString();
			if (rtstr.indexOf("404")>=0)
			{//网址访问出错，可以按照4个地址重新访问。
				// The fallback chain is 0 to pturlb, 1 to pturlc, 2 to pturld, then 3 shows an
				// error and resets the index, so one click sends at most four requests with a
				// pause before each of the last three.
				if (serviceIndex==0)
				{//换备用地址
					serviceUrl=pturlb+tyurlstr+"/";
					serviceIndex++;
					zcid();				
				}
				else if (serviceIndex==1)
				{//换尝试地址
					serviceUrl=pturlc+tyurlstr+"/";
					serviceIndex++;
					zcid();				
				}
				else if (serviceIndex==2)
				{//换备用地址
					serviceUrl=pturld+tyurlstr+"/";
					serviceIndex++;
					zcid();				
				}
				else
				{
					serviceIndex=0;//让出错的地址继续可以访问
					Toast toastx1 = Toast.makeText(getApplicationContext(),"网络出错，请检查网络后再重新注册！", Toast.LENGTH_LONG);
					toastx1.setGravity(Gravity.TOP, 0, 0); //第二个参数为x坐标,第三个为y坐标
					toastx1.show();
				}
			}
			else
			{//注册成功、帐号已存在或注册失败的提示
				serviceIndex=0;
				// The stripped reply must be exactly "1" (account exists) or "0" (success);
				// anything else, such as an empty reply, is reported as a failed registration.
				if (rtstr.equals("1"))
				{
					Toast toastx1 = Toast.makeText(getApplicationContext(),"帐号已存在，请更换其他帐号哦！", Toast.LENGTH_LONG);
					toastx1.setGravity(Gravity.TOP, 0, 0); //第二个参数为x坐标,第三个为y坐标
					toastx1.show();	
				}
				else if (rtstr.equals("0"))
				{//注册成功
					Toast toastx1 = Toast.makeText(getApplicationContext(),"注册成功，您可使用刚注册的账号进行登录！", Toast.LENGTH_LONG);
					toastx1.setGravity(Gravity.TOP, 0, 0); //第二个参数为x坐标,第三个为y坐标
					toastx1.show();	
					//切换到登录页面
					String[] value2 = { "zccg",userName,password};
					Intent tent2 = new Intent("MyActionTag");
					tent2.setPackage(getPackageName());
					tent2.putExtra("data", value2);			    		    	
					zcactivy.this.sendBroadcast(tent2);// 发送广播后执行新页面跳转					
				}
				else
				{//应答为空或出错，没有注册
					Toast toastx1 = Toast.makeText(getApplicationContext(),"注册失败，请稍后再重新注册！", Toast.LENGTH_LONG);
					toastx1.setGravity(Gravity.TOP, 0, 0); //第二个参数为x坐标,第三个为y坐标
					toastx1.show();	
				}
			}
		}
	}


}
