/*
 * Builds Handlers, asynchronous when requested and supported, and eagerly wraps an asynchronous
 * main-looper Handler as a coroutine dispatcher.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.android.asCoroutineDispatcher

/** 处理器工厂类 */
public object HandlerFactory {
    /* 主线程异步处理器上下文，创建失败时为 null */
    private val mainHandlerContext = runCatching {
        // Any reflection failure here leaves the field null instead of failing object
        // initialization.
        createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher()
    }.getOrNull()

    @VisibleForTesting
    @JvmStatic
    public fun createHandler(looper: Looper, async: Boolean): Handler {
        if (async && Build.VERSION.SDK_INT >= 16) {
            if (Build.VERSION.SDK_INT >= 28) {
                // API 28 起通过 createAsync 创建异步 Handler
                return Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                ).invoke(null, looper) as Handler
            }
            // API 16 to 27 use the three-argument constructor with async set to true. If that
            // constructor is missing, control falls through to a plain Handler.
            try {
                return Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                ).newInstance(looper, null, true)
            } catch (ignored: NoSuchMethodException) {
                /* 构造器不存在时退回普通 Handler */
            }
        }
        // Reached when async is false, the API is below 16, or the constructor was not found.
        return Handler(looper)
    }
}
