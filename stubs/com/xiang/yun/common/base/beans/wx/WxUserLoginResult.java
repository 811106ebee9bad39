// Stand-in for the XY SDK's account answer to a WeChat bind (proprietary, not served).
package com.xiang.yun.common.base.beans.wx;

public class WxUserLoginResult {
}
