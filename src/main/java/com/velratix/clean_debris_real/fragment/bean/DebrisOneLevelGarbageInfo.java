/*
 * Mutable holder for one row of a two-level list. The row has a package name or description, a
 * scanned count, trailing text and four display flags. Each value is read and written through a
 * getter and setter pair, with no checks or side effects.
 */
package com.velratix.clean_debris_real.fragment.bean;

/** A kind row of the debris lists: an app (by package) or a named kind, with its number of trash files. */
public class DebrisOneLevelGarbageInfo {
    private String packageName;
    private String desc;
    private int scannedSize;
    /**
     * Starts as an empty string rather than null, so the end text can be read before any setter
     * call without a null check.
     */
    private String endText = "";
    /**
     * This flag and the three below it all start false and are set on their own; nothing here
     * stops, say, loading and clean from both being true.
     */
    private boolean loading;
    private boolean clean;
    private boolean hide;
    private boolean prevent;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getScannedSize() {
        return scannedSize;
    }

    public void setScannedSize(int scannedSize) {
        this.scannedSize = scannedSize;
    }

    public String getEndText() {
        return endText;
    }

    public void setEndText(String endText) {
        this.endText = endText;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isClean() {
        return clean;
    }

    public void setClean(boolean clean) {
        this.clean = clean;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public boolean isPrevent() {
        return prevent;
    }

    public void setPrevent(boolean prevent) {
        this.prevent = prevent;
    }
}
