package com.lorvaria.base.router.main;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.android.volley.Response;
import com.lorvaria.base.bean.mine.account.weixin.WeixinLoginBean;

import org.json.JSONObject;

/** The main module's older service, reached by route: a JSON request and the WeChat login. */
public interface IMainServiceOld extends IProvider {
    void requestJson(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception;

    void weixinLogin(WeixinLoginBean bean, Response.Listener<com.alibaba.fastjson.JSONObject> successListener,
            Response.ErrorListener errorListener) throws Exception;
}
