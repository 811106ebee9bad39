/*
 * Routes WeChat login outcomes to listener lists through one of two LoginCallback implementations,
 * chosen by an integer type. Both take a login result, treat a missing or failed result as an
 * error, pass results already bound straight on, and otherwise ask IUserService to bind the WeChat
 * info before reporting. Each delivery goes to every non-null listener in the list, then clears
 * it. The binding variant also forwards each event to a single delegate that is never cleared.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xiang.yun.common.base.beans.wx.WxLoginResult;
import com.xiang.yun.common.base.beans.wx.WxUserLoginResult;
import com.xiang.yun.common.base.net.StarbabaServerError;
import com.xiang.yun.common.base.services.IUserService;

import java.util.List;

public class WxLoginDispatcher {

    public final LoginCallback simpleCallback;
    public final LoginCallback bindCallback;

    /**
     * The delegate is given only to the binding callback. The lists are stored as passed, not
     * copied, so dispatching empties the caller's own lists.
     */
    public WxLoginDispatcher(List<LoginCallback> bindingCallbacks,
                             List<LoginCallback> simpleCallbacks, LoginCallback delegate) {
        simpleCallback = new SimpleLoginCallback(simpleCallbacks);
        bindCallback = new BindingLoginCallback(delegate, bindingCallbacks);
    }

    // Type 2 selects the binding callback; any other type falls back to the simple one.
    public LoginCallback getCallback(int type) {

        if (type == 1) {
            return simpleCallback;
        } else if (type == 2) {
            return bindCallback;
        } else {
            return simpleCallback;
        }
    }

    /**
     * Reports login results only to its listener list, with no delegate.
     */
    public static final class SimpleLoginCallback implements LoginCallback {

        public final List<LoginCallback> callbacks;

        public SimpleLoginCallback(List<LoginCallback> callbacks) {
            this.callbacks = callbacks;
        }

        @Override
        public void handleUserLogin(WxUserLoginResult result) {

        }

        @Override
        public void handleLoginResult(WxLoginResult result) {
            // A null result is replaced by one with code -1, so listeners always receive a
            // non-null object. A failed result is passed on unchanged.
            if (result == null || !result.isSuccess()) {
                if (result == null) {
                    result = new WxLoginResult();
                    result.setResultCode(-1);
                    result.setErrMsg(StringDecoder.decode(""));
                }
                dispatchResult(result);
                return;
            }

            // An account that was bound earlier needs no server call, so the result is reported at
            // once.
            if (result.isHasBindBefore()) {
                dispatchResult(result);
                return;
            }
            final WxLoginResult finalResult = result;
            // Binding is asynchronous, and the dispatch happens later in onBindSuccess or
            // onBindError. On success the original WeChat result is reported, not the account
            // result returned by the server.
            ServiceLocator.getService(IUserService.class).bindWeChatInfoToAccount(result,
                    loginResult -> onBindSuccess(finalResult, loginResult),
                    this::onBindError);
        }

        @Override
        public void onResp(BaseResp resp) {
            // Unlike dispatchResult, this leaves the list intact, so listeners keep getting raw
            // responses.
            for (LoginCallback callback : callbacks) {
                if (callback != null) {
                    callback.onResp(resp);
                }
            }
        }

        private void onBindSuccess(WxLoginResult wxLoginResult, WxUserLoginResult loginResult) {
            String message = StringDecoder.decode("") + loginResult;
            dispatchResult(wxLoginResult);
        }

        private void onBindError(VolleyError error) {
            WxLoginResult result = new WxLoginResult();
            // A server error keeps its own error code, and any other network failure maps to -1.
            // The message always comes from the error.
            if (error instanceof StarbabaServerError) {
                result.setResultCode(((StarbabaServerError) error).getErrorCode());
            } else {
                result.setResultCode(-1);
            }
            result.setErrMsg(error.getMessage());
            dispatchResult(result);
        }

        /**
         * Delivery is one-shot because the list is cleared afterwards. For example, with two
         * listeners registered, the first result reaches both and a second result reaches none.
         */
        public final void dispatchResult(WxLoginResult result) {
            for (LoginCallback callback : callbacks) {
                if (callback != null) {
                    callback.handleLoginResult(result);
                }
            }
            callbacks.clear();
        }

    }


    /**
     * Same flow as SimpleLoginCallback, but each event is also passed to the delegate before the
     * list.
     */
    public static final class BindingLoginCallback implements LoginCallback {

        public LoginCallback delegate;
        public final List<LoginCallback> callbacks;

        public BindingLoginCallback(LoginCallback delegate,
                                    List<LoginCallback> bindingCallbacks) {
            this.callbacks = bindingCallbacks;
            this.delegate = delegate;
        }

        @Override
        public void handleUserLogin(WxUserLoginResult result) {

        }

        @Override
        public void handleLoginResult(WxLoginResult result) {
            if (result == null || !result.isSuccess()) {
                if (result == null) {
                    result = new WxLoginResult();
                    result.setResultCode(-1);
                    result.setErrMsg(StringDecoder.decode(""));
                }
                dispatchResult(result);
                return;
            }

            if (result.isHasBindBefore()) {
                dispatchResult(result);
                return;
            }
            final WxLoginResult finalResult = result;
            ServiceLocator.getService(IUserService.class).bindWeChatInfoToAccount(result,
                    loginResult -> onBindSuccess(finalResult, loginResult),
                    this::onBindError);
        }

        @Override
        public void onResp(BaseResp resp) {
            // The delegate receives each response before any listener in the list.
            if (delegate != null) {
                delegate.onResp(resp);
            }
            for (LoginCallback callback : callbacks) {
                if (callback != null) {
                    callback.onResp(resp);
                }
            }
        }

        private void onBindSuccess(WxLoginResult wxLoginResult, WxUserLoginResult loginResult) {
            String message = StringDecoder.decode("") + loginResult;
            dispatchResult(wxLoginResult);
        }

        private void onBindError(VolleyError error) {
            WxLoginResult result = new WxLoginResult();
            // Error codes are mapped the same way as in SimpleLoginCallback.
            if (error instanceof StarbabaServerError) {
                result.setResultCode(((StarbabaServerError) error).getErrorCode());
            } else {
                result.setResultCode(-1);
            }
            result.setErrMsg(error.getMessage());
            dispatchResult(result);
        }

        public final void dispatchResult(WxLoginResult result) {
            // The delegate sits outside the cleared list, so it keeps receiving every later
            // result, while the list listeners receive only the first.
            if (delegate != null) {
                delegate.handleLoginResult(result);
            }
            for (LoginCallback callback : callbacks) {
                if (callback != null) {
                    callback.handleLoginResult(result);
                }
            }
            callbacks.clear();
        }
    }
}
