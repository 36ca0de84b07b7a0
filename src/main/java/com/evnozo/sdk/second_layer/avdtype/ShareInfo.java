/*
 * Public fields describing a page to share and the app to share it with.
 */
package com.evnozo.sdk.second_layer.avdtype;

public class ShareInfo {
	public String url; // 分享页面的链接地址
	public String pic_url; // 分享图标的链接地址
	public String title; // 分享页面的标题
	public String content; // 分享页面的文字描述
	public String target_app;
}
