/*
 * Once initialize is given an activity, it stores the screen size, density, the window's visible
 * frame and the app files directory in static fields, so other code can read them without a
 * context. Until that call the numbers are zero and the references are null.
 */
package com.evnozo.sdk.second_layer;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;

public class DisplayInfo {
	public static int screenWidth;
	public static int screenHeight;
	public static float density;
	public static int  densityDpi;
	public static Rect visibleFrame;
	public static String filesDirPath;
	
	public static void initialize(Activity activity){
		DisplayMetrics dm = new DisplayMetrics();
	    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
	    screenWidth  = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// density is the dp-to-px scale factor, densityDpi/160; for example, 480 dpi gives 3.0, so
		// 10 dp is 30 px.
		density      = dm.density;
		densityDpi   = dm.densityDpi;
		Log.d("density", "device density: " + dm.density);
		visibleFrame = new Rect();
		// The visible frame leaves out the system bars; its top is the status bar height, which is
		// what gets logged.
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
		Log.d("status bar", "top: " + visibleFrame.top);
		filesDirPath = activity.getFilesDir().getPath();
	}
}
