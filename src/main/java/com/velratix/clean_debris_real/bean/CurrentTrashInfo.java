/*
 * A tree node of a name and a count, with children of the same type, that fastjson turns into JSON
 * through its getters.
 */
package com.velratix.clean_debris_real.bean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/** A node of a scan result as the screens read it from JSON (CleanY.TreeNode.toJsonObject). */
public class CurrentTrashInfo {
    private String name;
    private long num;
    /**
     * Starts as an empty list, so getChildList is non-null unless setChildList is given null.
     */
    private List<CurrentTrashInfo> childList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public List<CurrentTrashInfo> getChildList() {
        return childList;
    }

    public void setChildList(List<CurrentTrashInfo> childList) {
        this.childList = childList;
    }

    public String toJson() {
        return JSON.toJSONString(this);
    }
}
