// Stand-in for the XY SDK's account service (proprietary, not served; sign-in is not rebuilt): there is no
// account server here, so every bind fails as a request that reached no server does.
package com.xiang.yun.common.base.services;

import android.content.Context;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.xiang.yun.common.base.beans.wx.WxLoginResult;
import com.xiang.yun.common.base.beans.wx.WxUserLoginResult;

@Route(path = "/user/UserService")
public class UserService implements IUserService {
    @Override
    public void init(Context context) {
    }

    @Override
    public void bindWeChatInfoToAccount(WxLoginResult result, Response.Listener<WxUserLoginResult> success,
            Response.ErrorListener error) {
        error.onErrorResponse(new NoConnectionError());
    }
}
