/*
 * Ends the process when the app's first signing certificate, hashed with String.hashCode over its
 * character form, differs from a fixed value; the exit is posted to the main looper to run seconds
 * later.
 */
package com.dalveza.jutp;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureGuard {

	// Exits the process after a short random delay when the signing certificate's hash does not match the expected one
	public static void checkSignature(Context context) {

		PackageInfo packageInfo = null;
		Signature[] signs = null;

		// Any lookup failure leaves signs null, which skips the check entirely.
		try {

			PackageManager pm = context.getPackageManager();
			packageInfo = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			signs = packageInfo.signatures;
		} catch (Exception e) {
		}

		if (null != signs && null != signs[0]) {

			String temp = signs[0].toCharsString();
			int code = 0;
			if (null != temp) {
				code = temp.hashCode();
				if (code != Integer.valueOf("1064545897").intValue()) {
					Handler handler = new Handler(Looper.getMainLooper());
					// nextInt(5) gives 0 to 4, so the wait is 2 to 6 seconds; for example 3 gives
					// 5000 ms.
					int delayMillis = new Random().nextInt(5) + 2;
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							System.exit(0);
						}

					}, delayMillis * 1000);
				}
			}
		}
	}
}
