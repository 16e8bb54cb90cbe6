package com.sydero.rentianoa.common.view.timeline.bean;

import android.graphics.drawable.Drawable;

/**
 * One step of a timeline: what happened, a note, when, and its icon.
 */
public class TimeLineItem {
    public final String title;
    public final String content;
    public final String time;
    public final Drawable icon;

    public TimeLineItem(String title, String content, String time, Drawable icon) {
        this.title = title;
        this.content = content;
        this.time = time;
        this.icon = icon;
    }
}
