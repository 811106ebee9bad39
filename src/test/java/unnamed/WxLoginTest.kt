/*
 * Robolectric tests of the WeChat login flow. The first resolves the main service by its ARouter
 * route, calls its WeChat login and expects the failure callback rather than success. The second
 * builds a WxLoginDispatcher over recording listeners and checks which listeners each callback
 * type reaches: type 1 reaches the simple listener alone, and type 2 reaches the binding listener
 * and the delegate. Each listener keeps the last auth answer and login result it got, so the
 * assertions compare object identity or read the result code.
 */
package unnamed

import com.alibaba.android.arouter.launcher.ARouter
import com.android.volley.NoConnectionError
import com.android.volley.VolleyError
import com.lorvaria.base.bean.mine.account.weixin.WeixinLoginBean
import com.lorvaria.base.router.main.IMainServiceOld
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.xiang.yun.common.base.beans.wx.WxLoginResult
import com.xiang.yun.common.base.beans.wx.WxUserLoginResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WxLoginTest {
    /** A screen waiting for the login. */
    private class Listener : LoginCallback {
        /**
         * Stays null until a callback arrives, so a null here shows the listener was never
         * reached.
         */
        var resp: BaseResp? = null
        var result: WxLoginResult? = null

        override fun handleUserLogin(result: WxUserLoginResult) {}

        override fun handleLoginResult(result: WxLoginResult) {
            this.result = result
        }

        override fun onResp(resp: BaseResp) {
            this.resp = resp
        }
    }

    @Test
    fun weixinLoginByItsRouteReachesTheSignInStandInWhoseFailureReachesErr() {
        // A route that resolves to nothing, or to another type, makes this cast throw and fails
        // the test.
        val service = ARouter.getInstance().build("/main/provider/MainService").navigation() as IMainServiceOld
        var error: VolleyError? = null
        // A success call fails the test at once; a failure is kept in error for the check below.
        service.weixinLogin(WeixinLoginBean(), { throw AssertionError("there is no sign-in service") }, { error = it })
        assertEquals("no sign-in service", error!!.message)
    }

    @Test
    fun dispatcherHandsTheAuthAnswerOnAndBindsThroughTheUserServiceUnlessBoundBefore() {
        val simple = Listener()
        val binding = Listener()
        val delegate = Listener()
        // The binding list comes first, the simple list second, then the delegate.
        val dispatcher = WxLoginDispatcher(arrayListOf<LoginCallback>(binding), arrayListOf<LoginCallback>(simple), delegate)
        val auth = SendAuth.Resp()
        dispatcher.getCallback(1).onResp(auth)
        assertSame(auth, simple.resp)
        assertNull(delegate.resp)
        dispatcher.getCallback(2).onResp(auth)
        assertSame(auth, binding.resp)
        assertSame(auth, delegate.resp)
        // bound before: the login result goes on as it is, to the delegate too
        val bound = WxLoginResult().apply { setHasBindBefore(true) }
        dispatcher.getCallback(2).handleLoginResult(bound)
        assertSame(bound, binding.result)
        assertSame(bound, delegate.result)
        // not bound yet: the bind goes to IUserService, whose stand-in reaches no account server
        dispatcher.getCallback(1).handleLoginResult(WxLoginResult())
        assertEquals(-1, simple.result!!.resultCode)
        // no result at all: a failure; the listeners had their result and are gone, any other type is the simple one
        val late = Listener()
        WxLoginDispatcher(arrayListOf(), arrayListOf<LoginCallback>(late), null).getCallback(7).handleLoginResult(null)
        assertEquals(-1, late.result!!.resultCode)
        assertTrue(dispatcher.simpleCallback === dispatcher.getCallback(3))
    }
}
