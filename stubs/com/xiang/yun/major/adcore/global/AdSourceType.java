// Stand-in for the XY ad SDK (proprietary, not served): the kinds of ad a source gives.
package com.xiang.yun.major.adcore.global;

public enum AdSourceType {
    SPLASH,
    INTERACTION
}
