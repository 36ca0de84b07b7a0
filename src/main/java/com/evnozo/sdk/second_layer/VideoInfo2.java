package com.evnozo.sdk.second_layer;

public class VideoInfo2 {

    public String name;

    public String value;

    public String type;
}
