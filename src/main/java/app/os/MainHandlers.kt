package app.os

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * Creates asynchronous handlers and wraps one for the main looper.
 */
object MainHandlers {
    private val mainHandler: HandlerDispatcher?

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Any failure leaves mainHandler null instead of failing the object's initialisation.
        mainHandler = runCatching { createHandler(Looper.getMainLooper()).asCoroutineDispatcher() }.getOrNull()
    }

    /**
     * Returns an asynchronous handler for the given looper: through `Handler.createAsync` on API 28+,
     * otherwise through the hidden async constructor, or a plain [Handler] if that constructor is missing.
     */
    fun createHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // createAsync is a public static factory on API 28+.
            return Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }

        val constructor = try {
            Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
        } catch (ignored: NoSuchMethodException) {
            // Without the hidden constructor, the fallback handler is not asynchronous.
            return Handler(looper)
        }
        // Arguments follow the (Looper, Callback, boolean) signature looked up above; true
        // requests asynchronous messages.
        return constructor.newInstance(looper, null, true)
    }
}
