/*
 * Holds an app name, package name and file path as one row of an xUtils database table. Each field
 * maps to the column named in its @Column annotation, and the object can be serialized.
 */
package com.solberel.base_clean.newclean.bean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import unnamed.StringDecoder;

/**
 * 安装包清理的文件路径信息
 */
@Table(name = "com_shyz_clean_entity_FilePathInfoApkClean", onCreated = "")
public class FilePathInfoApkClean implements Serializable {
    /**
     * recordId is the table's id column; getId and setId read and write it.
     */
    @Column(name = "id", isId = true)
    private long recordId;

    @Column(name = "appName")
    private String appName;
    @Column(name = "packageName")
    private String packageName;
    @Column(name = "filePath")//文件全路径
    private String filePath;

    public String getAppName() {
        return appName;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getId() {
        return recordId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(long recordId) {
        this.recordId = recordId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        // Joins StringDecoder results with the three fields; null fields print as "null".
        return StringDecoder.decode("") + this.appName + StringDecoder.decode("") + this.packageName + StringDecoder.decode("") + this.filePath;
    }
}
