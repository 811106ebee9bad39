package com.lorvaria.cleaner.data;

import android.graphics.drawable.Drawable;

/** An app of the boost list. */
public class AppProcessInfo {
    public String processName;
    public String packageName;
    public int pid;
    public int uid;
    public Drawable icon;
    public String appName;
    public boolean isSystem;
    /** Memory in use, bytes. */
    public long memory;
}
