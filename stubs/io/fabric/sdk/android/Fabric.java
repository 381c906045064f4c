/*
 * Stand-in for Fabric's start-up call (a crash and analytics service that is not rebuilt here):
 * it only logs the kits it is given.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

	public static void with(Context context, Object... kits) {
		for (Object kit : kits) {
			Log.i("Fabric", "kit started: " + kit.getClass().getSimpleName());
		}
	}
}
