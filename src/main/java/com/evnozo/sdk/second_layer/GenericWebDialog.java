/*
 * Shows a TransparentWebView below a translucent black bar holding back and close image buttons.
 * The anchored constructor makes an untitled, undimmed window with top-left gravity, and onCreate
 * positions and sizes it from anchorRect. The themed constructor marks the dialog embedded, so the
 * web view instead fills the space left under the bar. Views are built in onCreate, the URL is
 * loaded again on every onStart, and the web view is paused in onStop. Both constructors cast the
 * context to Activity, so it must be one; that owner activity supplies every view's context.
 */
package com.evnozo.sdk.second_layer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class GenericWebDialog extends Dialog {

	TransparentWebView webView;
	private String url;
	private Rect anchorRect;
	private boolean embedded = false;

	public GenericWebDialog(Context context, String url, Rect anchorRect) {
		super(context);
		setOwnerActivity((Activity) context);
		this.url = url;
		getWindow().setGravity(Gravity.TOP | Gravity.LEFT);
		// A zero dim amount leaves the content behind the dialog undimmed.
		getWindow().getAttributes().dimAmount = 0f;
		embedded = false;
		this.anchorRect = anchorRect;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public GenericWebDialog(Context context, String url, int theme) {
		super(context, theme);
		setOwnerActivity((Activity) context);
		this.url = url;
		// anchorRect stays null here; it is read only in the non-embedded branch of onCreate.
		embedded = true;
	}

	/**
	 * Pressed and focused share the "over" image. The empty state set matches any state, so it
	 * must be added last, because StateListDrawable uses the first entry that matches.
	 */
	private void setButtonImages(ImageButton imageButton, final Drawable dOver, final Drawable dNormal) {
		StateListDrawable drawable = new StateListDrawable();

		drawable.addState(new int[] { android.R.attr.state_pressed }, dOver);
		drawable.addState(new int[] { android.R.attr.state_focused }, dOver);
		drawable.addState(new int[] {}, dNormal);
		imageButton.setBackgroundDrawable(drawable);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Activity activity = getOwnerActivity();

		webView = new TransparentWebView(activity);

		LinearLayout mainLayout = new LinearLayout(activity);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout navigationLayout = new RelativeLayout(activity);

		// Anchored mode uses 86 px. Embedded mode derives the height instead: a screen height of
		// 1920 and density 3.0 give 1920 / 3 / 20 = 32, truncated to int.
		int navHeight = 86;
		if (embedded)
			navHeight = (int) (DisplayInfo.screenHeight / DisplayInfo.density / 20.0f);

		ImageButton buttonBack = new ImageButton(activity);
		setButtonImages(buttonBack, ResourceCache.getInstance().getDrawable("back_over.png"),
				ResourceCache.getInstance().getDrawable("back.png"));
		buttonBack.setScaleType(ScaleType.FIT_CENTER);
		RelativeLayout.LayoutParams backLayout = new RelativeLayout.LayoutParams(navHeight, navHeight);
		backLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		navigationLayout.addView(buttonBack, backLayout);
		navigationLayout.setBackgroundColor(Color.BLACK);
		navigationLayout.setAlpha(0.7f);

		ImageButton buttonClose = new ImageButton(activity);
		setButtonImages(buttonClose, ResourceCache.getInstance().getDrawable("close_over.png"),
				ResourceCache.getInstance().getDrawable("close.png"));
		buttonClose.setScaleType(ScaleType.FIT_CENTER);
		RelativeLayout.LayoutParams closeLayout = new RelativeLayout.LayoutParams(navHeight, navHeight);
		closeLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		navigationLayout.addView(buttonClose, closeLayout);

		mainLayout.addView(navigationLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		// Before the window's size is set below: setting the content lays out a floating window's
		// size as wrap content.
		setContentView(mainLayout);
		// A weight of 100 with wrap content lets the web view take the vertical space left under
		// the navigation bar.
		if (embedded) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.weight = 100;
			mainLayout.addView(webView, params);
		} else {
			// With a 1280x720 anchor at (0,0): width = min(999,1280) = 999, height = min(766,720)
			// = 720, x = 1280 - 999 = 281, y = 0. The window is therefore aligned to the anchor's
			// right edge.
			int webWidth = Math.min(999, anchorRect.width());
			int webHeight = Math.min(766, anchorRect.height());
			int webX = anchorRect.right - webWidth;
			int webY = anchorRect.top;

			// The web view is up to 26 px narrower than the anchor and loses the bar height. For
			// the same anchor, viewW = min(973,1254) = 973 and viewH = min(680,720-86) = 634.
			int viewW = Math.min(973, (anchorRect.width() - 26));
			int viewH = Math.min(680, (anchorRect.height() - navHeight));

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewW, viewH);
			layoutParams.weight = 100;
			mainLayout.addView(webView, layoutParams);

			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.x = webX;
			params.y = webY;
			params.width = webWidth;
			params.height = webHeight;
			getWindow().setAttributes(params);
		}

		buttonBack.setOnClickListener(new BackClickListener(this));
		buttonClose.setOnClickListener(new CloseClickListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Resuming before loading undoes the pause from onStop, so a dialog shown again reloads
		// the URL in a live view.
		webView.onResume();
		webView.loadUrl(url);
	}

	@Override
	protected void onStop() {
		webView.onPause();
		super.onStop();
	}

}
