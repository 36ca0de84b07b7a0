/*
 * Describes the playing video; SecondLayer.avd_create passes its id, duration and on-screen rect
 * into the overlay dialog.
 */
package com.evnozo.sdk.second_layer.avdtype;

import android.graphics.Rect;

public class VideoInfo {
	public String m_group_id;
	public String m_video_id;
	public long m_duration;
	public Rect m_video_rect;	// 视频在屏幕上绘制所占矩形区域
	
	public VideoInfo(String group_id, String video_id, long duration, Rect video_rect) {
		m_group_id = group_id;
		m_video_id = video_id;
		m_duration = duration;
		m_video_rect = video_rect;
	}
}
