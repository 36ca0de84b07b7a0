/*
 * Public mutable holder for a video's id, title and url strings, with no logic.
 */
package com.evnozo.sdk.second_layer;

public class VideoItem {

    public String id;

    public String title;

    public String url;
}
