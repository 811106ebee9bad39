package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xiang.yun.common.base.beans.wx.WxLoginResult;
import com.xiang.yun.common.base.beans.wx.WxUserLoginResult;

/** Who waits for a WeChat login: WeChat's answer to the auth request, then the backend's login result. */
public interface LoginCallback {
    void handleUserLogin(WxUserLoginResult result);

    void handleLoginResult(WxLoginResult result);

    void onResp(BaseResp resp);
}
