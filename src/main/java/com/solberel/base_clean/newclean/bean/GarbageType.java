package com.solberel.base_clean.newclean.bean;

/** What kind of junk a garbage row holds. */
public enum GarbageType {
    TYPE_APK_UNINSTALLED,
    TYPE_APK_INSTALLED,
    /** An app's cache folder on the shared storage (Android/data/&lt;package&gt;/cache). */
    TYPE_CACHE
}
