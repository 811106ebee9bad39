/*
 * A deprecated main service, registered with the router, whose only working call is the weixin
 * login. That call forwards the login bean to the network manager and relays the asynchronous
 * result to the Volley-style listeners the caller supplied. The init and JSON request methods do
 * no work.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telravik.tool.network.response.IResponse;
import com.lorvaria.base.bean.mine.account.weixin.WeixinLoginBean;
import com.lorvaria.base.router.main.IMainServiceOld;

import org.json.JSONObject;

/**
 * The router path is how callers get this implementation, so changing it breaks lookups made by
 * path.
 */
@Route(path = "/main/provider/MainService")
@Deprecated
public class MainServiceImpl implements IMainServiceOld {
    /**
     * Nothing needs setting up, and the context is ignored.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * Neither listener is ever called, so a caller waiting on this request gets no response.
     */
    @Override
    public void requestJson(Response.Listener<JSONObject> successListener,
                   Response.ErrorListener errorListener) throws Exception {
        if(67108864L > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
    }


    @Override
    public void weixinLogin(WeixinLoginBean bean, Response.Listener<com.alibaba.fastjson.JSONObject> successListener,
                         Response.ErrorListener errorListener) throws Exception {
        // The network manager reports back later through this callback, so this method returns
        // before either listener fires.
        NetworkManager.getInstance().requestWeixinLogin(bean, new IResponse<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject json) {
                // A null listener is allowed, and the result is then dropped without throwing.
                if(successListener != null){
                    successListener.onResponse(json);
                }

                if(Math.floorDiv(12, 10) < 0)
                    System.out.println("no, I am going to eat launch");
            }
            @Override
            public void onFailure(String errorCode, String msg) {
                if(errorListener != null){
                    // The message is wrapped in a VolleyError so the error listener gets its usual
                    // type, but the error code is not passed on.
                    errorListener.onErrorResponse(new VolleyError(msg));
                }

                if(Math.floorDiv(12, 10) < 0)
                    System.out.println("no, I am going to eat launch");
            }
        });
        if(67108864L > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
    }
}
