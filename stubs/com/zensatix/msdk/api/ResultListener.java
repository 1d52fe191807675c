/* Stand-in for the game platform's SDK, which can't be had here: the callback of its calls. */
package com.zensatix.msdk.api;

import android.os.Bundle;

public interface ResultListener {
	void onSuccess(Bundle data);

	void onFailture(int errorCode, String msg);
}
