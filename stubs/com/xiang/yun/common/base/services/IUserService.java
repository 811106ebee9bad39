// Stand-in for the XY SDK's account service (proprietary, not served), found by its interface through ARouter.
package com.xiang.yun.common.base.services;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.android.volley.Response;
import com.xiang.yun.common.base.beans.wx.WxLoginResult;
import com.xiang.yun.common.base.beans.wx.WxUserLoginResult;

public interface IUserService extends IProvider {
    /** Binds the WeChat account of a login to the user's account. */
    void bindWeChatInfoToAccount(WxLoginResult result, Response.Listener<WxUserLoginResult> success,
            Response.ErrorListener error);
}
