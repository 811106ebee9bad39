/*
 * Mutable holder for a top-level row of the debris lists, reporting item type 0 through the
 * GarbageItem contract. It carries a description, an icon value, the CleanY.TreeNode children
 * under it, a scanned count and display flags. Fields go through accessors, but loading and
 * prevent are also public and can be written directly, bypassing their setters.
 */
package com.velratix.clean_debris_real.fragment.bean;

import com.briredor.cleany.CleanY;

import java.util.List;

import unnamed.GarbageItem;

/** A group row of the debris lists (item type 0): a scan result group and its kinds. */
public class DebrisZeroLevelGarbageInfo implements GarbageItem {
    private String desc;
    private int icon;
    /**
     * Held by reference: setList stores the caller's list as is and getList returns that same
     * list, so later changes made through either side show in both.
     */
    private List<CleanY.TreeNode> list;
    private int scannedSize;
    private boolean select;
    private boolean hide;
    private boolean clean;
    public boolean loading;
    public boolean prevent;

    @Override
    public int getItemType() {
        // Fixed at 0 for every instance, whatever its fields hold.
        return 0;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public List<CleanY.TreeNode> getList() {
        return list;
    }

    public void setList(List<CleanY.TreeNode> list) {
        this.list = list;
    }

    public int getScannedSize() {
        return scannedSize;
    }

    public void setScannedSize(int scannedSize) {
        this.scannedSize = scannedSize;
    }

    public boolean isSelect() {
        return select;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public boolean isClean() {
        return clean;
    }

    public void setClean(boolean clean) {
        this.clean = clean;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isPrevent() {
        return prevent;
    }

    public void setPrevent(boolean prevent) {
        this.prevent = prevent;
    }
}
