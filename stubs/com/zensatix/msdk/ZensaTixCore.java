/*
 * Stand-in for the game platform's sign-in and billing SDK, which can't be had here. It signs in
 * local accounts, answers every payment unpaid and logs what the real SDK would send.
 */
package com.zensatix.msdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.zensatix.msdk.api.AppConfig;
import com.zensatix.msdk.api.ResultListener;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class ZensaTixCore {
	private static final String TAG = "ZensaTixCore";
	private static final ZensaTixCore INSTANCE = new ZensaTixCore();

	private AppConfig config;
	private ResultListener switchAccountListener;
	private Button floatView;
	private String userid;
	private int accounts;
	private boolean paid;

	public static ZensaTixCore getInstance() {
		return INSTANCE;
	}

	public void init(Activity activity, String appkey, ResultListener listener) {
		Properties settings = new Properties();
		try {
			settings.load(activity.getAssets().open("zensatix.properties"));
		} catch (IOException e) {
			listener.onFailture(-1, e.toString());
			return;
		}
		config = new AppConfig(settings.getProperty("gameid"), settings.getProperty("partner"),
				settings.getProperty("refer"));
		floatView = new Button(activity);
		floatView.setText("切换账号");
		floatView.setOnClickListener(v -> changeAccount(activity, switchAccountListener));
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(floatView,
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
		listener.onSuccess(new Bundle());
	}

	public AppConfig getAppConfig() {
		return config;
	}

	public void setSwitchAccountListener(ResultListener listener) {
		switchAccountListener = listener;
	}

	public void login(Activity activity, ResultListener listener) {
		accounts++;
		userid = String.valueOf(10000 + accounts);
		Bundle data = new Bundle();
		data.putString("token", UUID.randomUUID().toString());
		data.putString("userid", userid);
		data.putString("username", "player" + accounts);
		data.putString("gid", config.getGameid());
		data.putString("pid", config.getPartner());
		listener.onSuccess(data);
	}

	public void changeAccount(Activity activity, ResultListener listener) {
		if (userid == null) {
			listener.onFailture(1, "未登录，无法切换账号");
		} else {
			login(activity, listener);
		}
	}

	public void pay(Activity activity, String cpOrderId, String productName, String productDesc,
			String serverId, String serverName, String extension, String roleId, String roleName,
			int roleLevel, float amount, int ratio, ResultListener listener) {
		if (userid == null) {
			listener.onFailture(1, "未登录，无法支付");
		} else if (paid) {
			listener.onSuccess(new Bundle());
		} else {
			listener.onFailture(2, "未支付: " + productName + " " + amount + "元");
		}
	}

	public void logout(Activity activity, ResultListener listener) {
		if (userid == null) {
			listener.onFailture(1, "未登录");
		} else {
			userid = null;
			listener.onSuccess(new Bundle());
		}
	}

	public void submitRoleInfo(Map<String, String> roleInfo) {
		Log.i(TAG, "submitRoleInfo " + roleInfo);
	}

	public void submitStatisticsInfo(String type, String data) {
		Log.i(TAG, "submitStatisticsInfo " + type + ": " + data);
	}

	public void showExitDailog(Activity activity, ResultListener listener) {
		new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？")
				.setPositiveButton("退出", (dialog, which) -> listener.onSuccess(new Bundle()))
				.setNegativeButton("取消", (dialog, which) -> listener.onFailture(0, "取消退出")).show();
	}

	public void onResume() {
		floatView.setVisibility(View.VISIBLE);
	}

	public void onPause() {
		floatView.setVisibility(View.GONE);
	}

	public void onStop() {
		Log.i(TAG, "onStop");
	}

	public void onDestroy() {
		((ViewGroup) floatView.getParent()).removeView(floatView);
		floatView = null;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
	}

	public void onNewIntent(Intent intent) {
		Log.i(TAG, "onNewIntent " + intent);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " "
				+ Arrays.toString(grantResults));
	}
}
