/*
 * Holds one top-level cleanup group with its second-level entries, display data and selection
 * state. The constructor starts subGarbages as an empty ArrayList, addSecondGarbage appends to it,
 * and getSubGarbages returns that same list, so callers share one mutable list. totalSize,
 * selectSize and the check flags are plain fields that nothing in this class derives from the
 * children, so whoever fills the group must keep them in step. getItemType and getLevel both
 * report 1.
 */
package com.solberel.base_clean.newclean.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.FileSizeUtil;
import unnamed.GarbageItem;
import unnamed.MultiItemGroup;
import unnamed.StringDecoder;

public class OneLevelGarbageInfo extends MultiItemGroup<SecondLevelGarbageInfo> implements GarbageItem, Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized groups readable as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private int pid;
    private String appPackageName;//包名
    private String versionName;//版本
    private int versionCode;//版本号
    private String appGarbageName;//名称
    private String garbageIcon;//图标文件路径
    private String garbageCatalog;//目录路径
    private long totalSize;//文件总大小
    private boolean isChecked;//是否选中
    private String descp = "";//垃圾描述
    /**
     * id is a nullable Long, separate from the int pid; nothing in this class links the two.
     */
    private Long id;
    private GarbageType garbageType;//垃圾类型
    /**
     * Serializing a group also serializes this list, so a list passed to setSubGarbages must be
     * serializable too.
     */
    private List<SecondLevelGarbageInfo> subGarbages;
    private long selectSize;//选中类型的总大小
    /**
     * isDeploy has two getters and two setters (getIsDeploy and isDeploy, setDeploy and
     * setIsDeploy) that all act on this one field.
     */
    private boolean isDeploy;//是否部署
    private int position;
    private boolean isAllChecked;//是否全部被选中

    public OneLevelGarbageInfo() {
        subGarbages = new ArrayList<SecondLevelGarbageInfo>();
    }

    /**
     * Throws NullPointerException if setSubGarbages was given null.
     */
    public void addSecondGarbage(SecondLevelGarbageInfo subGarbage) {
        subGarbages.add(subGarbage);
    }

    public String getAppGarbageName() {
        return appGarbageName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getDescp() {
        return descp;
    }

    public String getGarbageCatalog() {
        return garbageCatalog;
    }

    public String getGarbageIcon() {
        return garbageIcon;
    }

    public GarbageType getGarbageType() {
        return garbageType;
    }

    public Long getId() {
        return id;
    }

    public boolean getIsDeploy() {
        return isDeploy;
    }

    public int getPid() {
        return pid;
    }

    public int getPosition() {
        return position;
    }

    public long getSelectSize() {
        return selectSize;
    }

    public List<SecondLevelGarbageInfo> getSubGarbages() {
        return subGarbages;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isAllChecked() {
        return isAllChecked;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isDeploy() {
        return isDeploy;
    }

    public void setAllChecked(boolean isAllChecked) {
        this.isAllChecked = isAllChecked;
    }

    public void setAppGarbageName(String appGarbageName) {
        this.appGarbageName = appGarbageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setDeploy(boolean isDeploy) {
        this.isDeploy = isDeploy;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }

    public void setGarbageCatalog(String garbageCatalog) {
        this.garbageCatalog = garbageCatalog;
    }

    public void setGarbageIcon(String garbageIcon) {
        this.garbageIcon = garbageIcon;
    }

    public void setGarbageType(GarbageType garbageType) {
        this.garbageType = garbageType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsDeploy(boolean isDeploy) {
        this.isDeploy = isDeploy;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
    }

    /**
     * Stores the caller's list itself in place of the one the constructor created, so later
     * changes through either reference are shared.
     */
    public void setSubGarbages(List<SecondLevelGarbageInfo> subGarbages) {
        this.subGarbages = subGarbages;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        // totalSize is shown through FileSizeUtil.formatSize rather than as the raw number.
        return StringDecoder.decode("") + this.appGarbageName + StringDecoder.decode("") + this.appPackageName + StringDecoder.decode("") + FileSizeUtil.formatSize(totalSize, false);
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
