package com.tencent.mmll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import http.HttpUtils;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.ServiceStub;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TabShadows.Host.class, TabShadows.Spec.class, TabShadows.Group.class, TabShadows.Tabs.class, TabShadows.Sandbox.class})
public class MainActivityTest {
	private ServiceStub stub = new ServiceStub();
	private MainActivity main;
	private long longestIdle;
	private HttpServer empty;

	@Before
	public void setUp() throws Exception {
		stub.start(8080);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		if (empty != null) empty.stop(0);
		stub.stop();
	}

	@Test
	public void startOpensLoginTabAndStartsService() throws Exception {
		assertEquals("登录", current());
		assertTrue(tab("登录") instanceof MyMessageActivity);
		Intent started = shadowOf(main.getApplication()).getNextStartedService();
		assertEquals(LocalService.class.getName(), started.getComponent().getClassName());
		LocalService service = Robolectric.buildService(LocalService.class, started).create().startCommand(0, 1).get();
		Notification notification = shadowOf(service).getLastForegroundNotification();
		assertEquals("点击助手已启动后台运行...", notification.extras.getString(Notification.EXTRA_TEXT));
		main.getPackageManager().getReceiverInfo(new ComponentName(main, MyReceiver.class), 0);
	}

	@Test
	public void registerFillsLoginAndRefusesSameName() throws Exception {
		click(tab("登录"), R.id.dlbutton2);
		assertEquals("注册", current());
		zcactivy zc = tab("注册");
		type(zc, R.id.zceditText1, "ab");
		click(zc, R.id.zcbutton1);
		assertEquals("用户名不符合规范，返回填写！", ShadowToast.getTextOfLatestToast());
		register(zc, "user1");
		await(() -> "登录".equals(current()));
		assertEquals("注册成功，请登录！", ShadowToast.getTextOfLatestToast());
		assertEquals("user1", text(tab("登录"), R.id.dleditText1));
		assertEquals("12345", text(tab("登录"), R.id.dleditText2));
		click(tab("登录"), R.id.dlbutton2);
		register(zc, "user1");
		awaitToast("帐号已存在，请更换其他帐号哦！");
		click(zc, R.id.zcbutton2);
		assertEquals("登录", current());
	}

	@Test
	public void registerRefusesEmptyAnswerAndTriesNextAddress() throws Exception {
		stub.stop();
		empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
		empty.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		empty.start();
		stub = new ServiceStub();
		stub.start(8081);
		click(tab("登录"), R.id.dlbutton2);
		register(tab("注册"), "user2");
		awaitToast("注册失败，请稍后再重新注册！");
		assertEquals("注册", current());
		empty.stop(0);
		empty = null;
		register(tab("注册"), "user2");
		await(() -> "登录".equals(current()));
		assertEquals("user2", text(tab("登录"), R.id.dleditText1));
		assertTrue("界面线程被阻塞了" + longestIdle + "ms", longestIdle < 3000);
	}

	@Test
	public void loginOpensMyPage() throws Exception {
		click(main, R.id.main_tab_myExam);
		assertEquals("需登录后才能访问后台！", ShadowToast.getTextOfLatestToast());
		assertEquals("登录", current());
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.other";
		shadowOf(main.getPackageManager()).installPackage(other);
		Intent fake = new Intent("MyActionTag").putExtra("data", new String[] {"user3|123456|"});
		main.createPackageContext("com.example.other", 0).sendBroadcast(fake);
		idle();
		assertEquals("登录", current());
		post("user3|12345|123456|nill@qq.com|user1|1000|");
		login("user3", "54321");
		awaitToast("帐号或密码错误，请重新输入！");
		login("user3", "12345");
		await(() -> "我的".equals(current()));
		assertEquals("帐号：user3\nQQ：123456\n推荐人：user1\n", text(tab("我的"), R.id.yhtext1));
	}

	@Test
	public void readmeVipAndTuiguangGoBackToMyPage() throws Exception {
		post("user4|12345|123456|nill@qq.com||1000|");
		login("user4", "12345");
		await(() -> "我的".equals(current()));
		yhactivity yh = tab("我的");
		click(yh, R.id.yhbutton1);
		assertEquals("说明", current());
		TestExpandableListView readme = tab("说明");
		assertEquals("如何注册", ((Map<?, ?>) readme.getExpandableListAdapter().getGroup(0)).get("text"));
		readme.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertEquals("我的", current());
		click(yh, R.id.yhbutton2);
		assertEquals("会员", current());
		click(tab("会员"), R.id.vipbutton1);
		assertEquals("我的", current());
		click(yh, R.id.yhbutton3);
		assertEquals("推荐", current());
		assertEquals("邀请好友注册时，推荐人一栏填写：user4", text(tab("推荐"), R.id.viptext1));
		click(tab("推荐"), R.id.vipbutton1);
		assertEquals("我的", current());
	}

	@Test
	public void addAndEditTasks() throws Exception {
		post("user5|12345|123456|nill@qq.com||1000|");
		login("user5", "12345");
		await(() -> "我的".equals(current()));
		click(main, R.id.main_tab_addExam);
		AddExamActivity url = tab("添加一");
		type(url, R.id.addeditText1, "http://a.example/");
		click(url, R.id.addbutton1);
		ListView list = tab("后台").findViewById(R.id.htlistView1);
		await(() -> list.getCount() == 1);
		click(main, R.id.main_tab_settings);
		keyactivity key = tab("添加二");
		click(key, R.id.addbutton1);
		assertEquals("关键字不能为空！", ShadowToast.getTextOfLatestToast());
		type(key, R.id.addeditText1, "关键字一");
		click(key, R.id.addbutton1);
		await(() -> list.getCount() == 2);
		assertEquals("网址：http://a.example/", list.getItemAtPosition(0));
		assertEquals("关键字：关键字一", list.getItemAtPosition(1));
		list.performItemClick(null, 0, 0);
		idle();
		assertEquals("添加一", current());
		assertEquals("http://a.example/", text(url, R.id.addeditText1));
		type(url, R.id.addeditText1, "http://b.example/");
		click(url, R.id.addbutton1);
		await(() -> "网址：http://b.example/".equals(list.getItemAtPosition(0)));
		assertEquals(2, list.getCount());
	}

	private void post(String body) {
		assertEquals("0", HttpUtils.sendPostMethod("http://127.0.0.1:8080/ipds/reg.asp", "UTF-8", body, main, 3000));
	}

	private void login(String name, String password) {
		MyMessageActivity login = tab("登录");
		type(login, R.id.dleditText1, name);
		type(login, R.id.dleditText2, password);
		click(login, R.id.dlbutton1);
	}

	private void register(zcactivy zc, String name) {
		type(zc, R.id.zceditText1, name);
		type(zc, R.id.zceditText2, "12345");
		type(zc, R.id.zceditText3, "12345");
		type(zc, R.id.zceditText4, "123456");
		shadowOf(zc).setCurrentFocus(zc.findViewById(R.id.zceditText1));
		click(zc, R.id.zcbutton1);
	}

	@SuppressWarnings("unchecked")
	private <T extends Activity> T tab(String tag) {
		return (T) main.getLocalActivityManager().getActivity(tag);
	}

	private String current() {
		return main.getTabHost().getCurrentTabTag();
	}

	private void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void idle() {
		long start = System.currentTimeMillis();
		shadowOf(Looper.getMainLooper()).idle();
		longestIdle = Math.max(longestIdle, System.currentTimeMillis() - start);
	}

	private void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			idle();
		}
	}

	private void awaitToast(String toast) throws InterruptedException {
		await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}
}
