/*
 * Holds one second-level cleanup entry with its name, size, file count, directory, owning app and
 * check state, and it can be serialized. Apart from getItemType returning 2 and toString, every
 * method reads or writes a single field.
 */
package com.solberel.base_clean.newclean.bean;

import java.io.Serializable;

import unnamed.GarbageItem;
import unnamed.StringDecoder;

/**
 * <p>
 * 二级垃圾项
 */

public class SecondLevelGarbageInfo implements GarbageItem, Serializable {


    /**
     * A fixed serialVersionUID keeps serialized entries readable as long as the fields stay
     * compatible, including entries stored inside a first-level group.
     */
    private static final long serialVersionUID = 1L;

    private String garbageName;//名称
    /**
     * garbageSize and filesCount are set by callers; nothing here counts or measures files.
     */
    private long garbageSize;//文件总大小
    private String garbageIcon;//图标文件路径
    private String filecatalog;//目录路径
    private String appGarbageName;//名称
    private int filesCount;//文件个数
    /**
     * Both getIsChecked and isChecked read this field, and both setChecked and setIsChecked write
     * it.
     */
    private boolean isChecked;//该节点是否选中，true，选中，false，未选中
    private String packageName;//包名
    private GarbageType garbageType;//垃圾类型


    public String getAppGarbageName() {
        return appGarbageName;
    }

    public String getFilecatalog() {
        return filecatalog;
    }

    public int getFilesCount() {
        return filesCount;
    }

    public String getGarbageIcon() {
        return garbageIcon;
    }

    public String getGarbageName() {
        return garbageName;
    }

    public long getGarbageSize() {
        return garbageSize;
    }

    public GarbageType getGarbageType() {
        return garbageType;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setAppGarbageName(String appGarbageName) {
        this.appGarbageName = appGarbageName;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setFilecatalog(String filecatalog) {
        this.filecatalog = filecatalog;
    }

    public void setFilesCount(int filesCount) {
        this.filesCount = filesCount;
    }

    public void setGarbageIcon(String garbageIcon) {
        this.garbageIcon = garbageIcon;
    }

    public void setGarbageName(String garbageName) {
        this.garbageName = garbageName;
    }

    public void setGarbageSize(long garbageSize) {
        this.garbageSize = garbageSize;
    }

    public void setGarbageType(GarbageType garbageType) {
        this.garbageType = garbageType;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        // Joins StringDecoder results with every field, adds a quote after the text fields and
        // ends with a closing brace; null fields print as "null".
        return StringDecoder.decode("") + this.garbageName + '\'' + StringDecoder.decode("") + this.garbageSize + StringDecoder.decode("") + this.garbageIcon + '\''
                + StringDecoder.decode("") + this.filecatalog + '\'' + StringDecoder.decode("") + this.appGarbageName + '\'' + StringDecoder.decode("") + this.filesCount
                + StringDecoder.decode("") + this.isChecked + StringDecoder.decode("") + this.packageName + '\'' + StringDecoder.decode("") + this.garbageType +
                '}';
    }

    @Override
    public int getItemType() {
        // Returns 2, while a first-level group returns 1, so the two kinds of entry can be told
        // apart by this value.
        return 2;
    }
}
