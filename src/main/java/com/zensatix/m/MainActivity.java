/*
 * Drives the ZensaTixCore SDK from one activity, reached through the ZensaTixCore.getInstance()
 * singleton. onCreate initializes the SDK with the app key and registers a listener for account
 * switches. Each button click then makes one SDK call, and most of those calls report their
 * outcome through a ResultListener as a toast. Lifecycle, activity-result, new-intent and
 * permission callbacks are all passed on to the SDK after the framework's own handling. The only
 * state the activity keeps between calls is the init flag and the last fetched AppConfig.
 */
package com.zensatix.m;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.fhgh3.sad3.R;
import com.zensatix.msdk.ZensaTixCore;
import com.zensatix.msdk.api.AppConfig;
import com.zensatix.msdk.api.ResultListener;

import java.util.HashMap;

/**
 * SDK调用样例总入口。
 */
public class MainActivity extends Activity implements View.OnClickListener {
	/**
	 * Passed unchanged to init in onCreate, so the SDK is initialized with exactly this key.
	 */
	private String appkey = "YOUR_APP_KEY";

	/**
	 * Starts false and is set to true only from init's success callback; the failure path leaves
	 * it unchanged.
	 */
	private boolean isInitSuccess = false;
	/**
	 * Null until the app_config button is first clicked; each click then replaces it with a
	 * freshly fetched AppConfig.
	 */
	private AppConfig config;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// All seven buttons share this activity as their listener, so onClick must tell them apart
		// by view id.
		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.change_account).setOnClickListener(this);
		findViewById(R.id.pay).setOnClickListener(this);
		findViewById(R.id.submit_role_info).setOnClickListener(this);
		findViewById(R.id.submit_statistics_info).setOnClickListener(this);
		findViewById(R.id.logout).setOnClickListener(this);
		findViewById(R.id.app_config).setOnClickListener(this);
		

		// On failure only a fixed toast is shown, so errorCode and msg are not shown to the user.
		ZensaTixCore.getInstance().init(this, appkey, new ResultListener() {
			@Override
			public void onSuccess(Bundle data) {
				isInitSuccess = true;
				Toast.makeText(MainActivity.this, "初始化完成", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailture(int errorCode, String msg) {
				Toast.makeText(MainActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
			}
		});
		
		// Registered once for the activity's whole life, unlike the listeners in onClick, which
		// are created fresh for each call.
		ZensaTixCore.getInstance().setSwitchAccountListener(new ResultListener() {

			@Override
			public void onSuccess(Bundle data) {
				// The bundle is read with the same five keys as login and change_account;
				// Bundle.getString returns null for an absent key, and the concatenation then
				// prints "null".
				Toast.makeText(MainActivity.this, "悬浮窗切换账号成功:\n"
						+" token:"+data.getString("token")+"\n"
						+" userid:"+data.getString("userid")+"\n"
						+" username:"+data.getString("username")+"\n"
						+" gid:"+data.getString("gid")+"\n"
						+" pid:"+data.getString("pid"),
						Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFailture(int error, String msg) {
				// The failure message is written both to standard output and to a long toast.
				System.out.println(msg);
				Toast.makeText(MainActivity.this, msg, Toast.LENGTH_LONG).show();
			}
		});
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each lifecycle hook calls super first and then forwards the same event to ZensaTixCore, so
		// the SDK follows this activity's state.
		ZensaTixCore.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ZensaTixCore.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		ZensaTixCore.getInstance().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ZensaTixCore.getInstance().onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ZensaTixCore.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ZensaTixCore.getInstance().onNewIntent(intent);
	}

	@Override
	public void onClick(View v) {
		// An id with no matching case falls through to default and nothing happens.
		switch (v.getId()) {
		case R.id.login: // 登陆
			ZensaTixCore.getInstance().login(this, new ResultListener() {

				@Override
				public void onSuccess(Bundle data) {
					Toast.makeText(MainActivity.this, "登陆成功:\n"
							+" token:"+data.getString("token")+"\n"
							+" userid:"+data.getString("userid")+"\n"
							+" username:"+data.getString("username")+"\n"
							+" gid:"+data.getString("gid")+"\n"
							+" pid:"+data.getString("pid"),
							Toast.LENGTH_LONG).show();
				}

				@Override
				public void onFailture(int error, String msg) {
					System.out.println(msg);
					Toast.makeText(MainActivity.this, msg, Toast.LENGTH_LONG).show();
				}
			});
			break;
		case R.id.change_account: // 主动切换账号
			ZensaTixCore.getInstance().changeAccount(this, new ResultListener() {

				@Override
				public void onSuccess(Bundle data) {
					Toast.makeText(MainActivity.this, "主动切换账号成功:\n"
							+" token:"+data.getString("token")+"\n"
							+" userid:"+data.getString("userid")+"\n"
							+" username:"+data.getString("username")+"\n"
							+" gid:"+data.getString("gid")+"\n"
							+" pid:"+data.getString("pid"),
							Toast.LENGTH_LONG).show();
				}

				@Override
				public void onFailture(int error, String msg) {
					System.out.println(msg);
					Toast.makeText(MainActivity.this, msg, Toast.LENGTH_LONG).show();
				}
			});
			break;
		case R.id.pay: // 支付
			// All order and role arguments are fixed literals, so every click submits the same
			// request.
			ZensaTixCore.getInstance().pay(
					MainActivity.this,
					"2011213",
					"一堆金币", "金币", "S001", "铁马金戈", "CP扩展字段", "RID0001", "路人甲", 1,
					10.0f, 10, new ResultListener() {

						@Override
						public void onSuccess(Bundle data) {
							// Success here only means the request was started; per the toast text,
							// the server decides the actual payment result.
							Toast.makeText(MainActivity.this, "成功发起充值请求(充值结果以服务端为准)", Toast.LENGTH_LONG)
									.show();
						}

						@Override
						public void onFailture(int error, String msg) {
							Toast.makeText(MainActivity.this, msg, Toast.LENGTH_LONG).show();
						}
					});
			break;
		case R.id.logout: //登出
			ZensaTixCore.getInstance().logout(this, new ResultListener() {
				
				@Override
				public void onSuccess(Bundle data) {
					Toast.makeText(MainActivity.this, "登出完成，请处理游戏逻辑(例如清理资源、退出游戏等)", Toast.LENGTH_LONG).show();
					// A confirmed logout ends the whole process right away, while the failure
					// callback leaves the game running.
					System.exit(0);
				}
				
				@Override
				public void onFailture(int error, String msg) {
					Toast.makeText(MainActivity.this, "取消登出，则不做退出处理，继续游戏", Toast.LENGTH_LONG).show();
				}
			});
			break;
		case R.id.submit_role_info: // 上送角色信息
			// Eight fixed keys, all with string values, are sent in a single call; no listener is
			// passed, so no result comes back.
			final HashMap<String, String> map = new HashMap<String, String>();
			map.put("serverId","yourServerId");
			map.put("serverName","yourServerName");
			map.put("roleId","yourRoleId");
			map.put("roleName","yourRoleName");
			map.put("roleLevel","yourRoleLevel");
			map.put("balance","yourBalance");
			map.put("partyName","yourPartyName");
			map.put("vipLevel","yourVipLevel");
			ZensaTixCore.getInstance().submitRoleInfo(map);
			break;
		case R.id.submit_statistics_info: //统计数据
			// Like submitRoleInfo, this call takes no listener and reports nothing back.
			ZensaTixCore.getInstance().submitStatisticsInfo("consume", "特定数据格式");
			break;
		case R.id.app_config: //查看当前游戏配置
			// Reads the game id, partner and refer from the config and shows all three in a single
			// toast.
			config = ZensaTixCore.getInstance().getAppConfig();
			String gid = config.getGameid();
			String pid = config.getPartner();
			String refer = config.getRefer();
			Toast.makeText(this, "gid:"+gid+" \npid:"+pid+"\nrefer:"+refer, Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key is always consumed on key-up, so the default back handling never runs; the
		// activity finishes only if the exit dialog reports success.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ZensaTixCore.getInstance().showExitDailog(this, new ResultListener() {
				@Override
				public void onSuccess(Bundle data) {
					finish();
				}
				
				// The empty failure callback means that declining the dialog leaves the activity
				// open.
				@Override
				public void onFailture(int error, String msg) {
				}
			});
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The SDK receives the permission result only after super has handled it.
		ZensaTixCore.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

}
