/*
 * Drives MainActivity under Robolectric by clicking its buttons and the floating window, then
 * checks the toasts, logs, dialog and finishing state that follow. The ZensaTixCore singleton
 * outlives each activity, so start() clears its userid by reflection and every test begins signed
 * out. Tests that set paid or install a security manager undo them at the end, because that state
 * is shared across tests.
 */
package com.zensatix.m;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fhgh3.sad3.R;
import com.zensatix.msdk.ZensaTixCore;

import java.lang.reflect.Field;
import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * JUnit makes a new instance for each test method, so each test builds its own activity.
	 */
	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
	private MainActivity activity;

	@Before
	public void start() throws Exception {
		// This is cleared before setup so a sign-in from an earlier test does not carry over.
		// setup() then takes the activity through create, start and resume.
		setInStandIn("userid", null);
		activity = controller.setup().get();
	}

	/** Only the tests sign out the stand-in, or turn its billing to paid, this way. */
	private static void setInStandIn(String field, Object value) throws Exception {
		// getDeclaredField also finds private fields, which is why setAccessible follows. A wrong
		// name throws NoSuchFieldException.
		Field f = ZensaTixCore.class.getDeclaredField(field);
		f.setAccessible(true);
		f.set(ZensaTixCore.getInstance(), value);
	}

	private static String click(View view) {
		view.performClick();
		// If the click shows no toast, this returns the toast shown before it, or null if there
		// was none.
		return ShadowToast.getTextOfLatestToast();
	}

	private String click(int id) {
		return click(activity.findViewById(id));
	}

	private View floatingWindow() {
		// Child 0 of the content frame is the activity's layout and child 1 is taken as the
		// floating window, so anything else added there breaks this.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
	}

	@Test
	public void startShowsButtonsInitToastAndFloatingWindow() {
		assertEquals("初始化完成", ShadowToast.getTextOfLatestToast());
		// There are seven buttons: the six ids the tests click, plus submit_statistics_info.
		assertEquals(7, ((ViewGroup) activity.findViewById(R.id.login).getParent()).getChildCount());
		assertEquals("切换账号", ((TextView) floatingWindow()).getText().toString());
		assertEquals(View.VISIBLE, floatingWindow().getVisibility());
		controller.pause();
		assertEquals(View.GONE, floatingWindow().getVisibility());
	}

	@Test
	public void configButtonShowsShippedSettings() {
		assertEquals("gid:10086 \npid:2001\nrefer:demo_channel", click(R.id.app_config));
	}

	@Test
	public void loginChangeAccountAndFloatingWindowSignInNewAccounts() {
		String account = "成功:\n token:[0-9a-f-]{36}\n userid:\\d+\n username:player\\d+\n gid:10086\n pid:2001";
		String login = click(R.id.login);
		assertTrue(login.matches("登陆" + account));
		String changed = click(R.id.change_account);
		assertTrue(changed.matches("主动切换账号" + account));
		// Index 2 is the userid line, after the label line and the token line, so switching must
		// give a new userid.
		assertNotEquals(login.split("\n")[2], changed.split("\n")[2]);
		assertTrue(click(floatingWindow()).matches("悬浮窗切换账号" + account));
	}

	@Test
	public void notSignedInRefusesSwitchPayAndLogout() {
		assertEquals("未登录，无法切换账号", click(R.id.change_account));
		assertEquals("未登录，无法切换账号", click(floatingWindow()));
		assertEquals("未登录，无法支付", click(R.id.pay));
		// When no one is signed in, logout shows the cancel message, not a separate not-signed-in
		// one.
		assertEquals("取消登出，则不做退出处理，继续游戏", click(R.id.logout));
	}

	@Test
	public void payIsUnpaidUnlessTestsSetPaid() throws Exception {
		click(R.id.login);
		assertEquals("未支付: 一堆金币 10.0元", click(R.id.pay));
		// start() does not reset paid, so it is set back to false below.
		setInStandIn("paid", true);
		assertEquals("成功发起充值请求(充值结果以服务端为准)", click(R.id.pay));
		setInStandIn("paid", false);
	}

	@Test
	public void logoutDropsAccountAndExits() {
		click(R.id.login);
		// The manager turns the exit that logout is expected to make into a SecurityException. Its
		// empty checkPermission lets every other check pass, including setting the manager back to
		// null.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				throw new SecurityException();
			}
		});
		assertThrows(SecurityException.class, () -> click(R.id.logout));
		System.setSecurityManager(null);
		// This toast was shown before the exit attempt, so it is still the latest one.
		assertEquals("登出完成，请处理游戏逻辑(例如清理资源、退出游戏等)", ShadowToast.getTextOfLatestToast());
		// The account was dropped, so a second logout counts as signed out.
		assertEquals("取消登出，则不做退出处理，继续游戏", click(R.id.logout));
	}

	@Test
	public void roleInfoAndStatisticsAreLogged() {
		click(R.id.submit_role_info);
		click(R.id.submit_statistics_info);
		String logs = ShadowLog.getLogsForTag("ZensaTixCore").toString();
		assertTrue(logs.contains("roleName=yourRoleName"));
		assertTrue(logs.contains("submitStatisticsInfo consume: 特定数据格式"));
	}

	@Test
	public void backKeyExitDialogFinishesOnlyOnConfirm() {
		// Cancel comes first and must leave the activity running. Only after confirm does
		// isFinishing turn true.
		for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
			assertFalse(activity.isFinishing());
			activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
			// This runs the queued dialog click work before the next check of isFinishing.
			ShadowLooper.idleMainLooper();
		}
		assertTrue(activity.isFinishing());
	}
}
