/*
 * Pairs a text label with a drawable icon, both held in public fields.
 */
package com.evnozo.sdk.second_layer.avdtype;

import android.graphics.drawable.Drawable;

public class LabeledIcon {
	public LabeledIcon(String s, Drawable d) {
		label = s;
		icon = d;
	}
	public String label; // 标签名称
	public Drawable icon; // 标签图标
}
