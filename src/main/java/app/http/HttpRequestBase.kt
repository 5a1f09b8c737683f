/*
 * Wraps one holder object whose runtime type depends on the constructor used, and each method
 * casts holder back to the type it needs. isVisibleState needs the g0_2 constructor, enqueue needs
 * the Int constructor with any kind other than 3, and createTask needs the RequestSource
 * constructor. Calling one of these on an instance built another way throws ClassCastException.
 * executeRequest does not read holder.
 */
package app.http

import androidx.fragment.app.g0_2
import app.ui.ViewUtils
import callbacks.ViewModelProviderFactory
import com.dorvemex.libhttp.base.OnHttpListener
import remote.HttpCall
import requests.RequestContext
import requests.RequestSource
import requests.RequestTask
import requests.RequestTaskImpl
import requests.TaskFactory
import services.HttpFactory
import stream.HttpBuffer
import utils.CharUtils
import java.nio.charset.Charset
import java.util.ArrayDeque

abstract class HttpRequestBase : TaskFactory {

    val holder: Any

    constructor(operation: g0_2) {
        this.holder = operation
    }

    constructor(kind: Int) {
        when (kind) {
            // Kind 3 stores a Lazy built from HttpFactory, and every other kind stores an empty
            // deque.
            3 -> holder = lazy(HttpFactory)
            else -> {
                // Touches CharUtils so that its static state is initialised
                val chars = CharUtils.charTable
                holder = ArrayDeque<PoolItem>(20)
            }
        }
    }

    constructor(holder: RequestSource) {
        this.holder = holder
    }

    open fun isVisibleState(): Boolean {
        val operation = holder as g0_2
        val current: Int = operation.c.J?.let { ViewUtils.toVisibilityCode(it) } ?: 0
        val target = operation.a
        // The result is true when the two codes match or when neither is 2. For example, current 1
        // with target 0 gives true, while current 2 with target 0 gives false. A null J makes
        // current 0.
        return current == target || current != 2 && target != 2
    }

    open fun enqueue(request: PoolItem) {
        val queue = holder as ArrayDeque<PoolItem>
        // The pool holds at most 20 items, and once it is full further items are dropped without
        // error.
        if (queue.size < 20) {
            queue.offer(request)
        }
    }

    open fun executeRequest(listener: OnHttpListener?, clazz: Class<*>?, call: HttpCall) {
        try {
            val buffer = HttpBuffer()
            val request = call.request
            val body = request.body
            if (body != null) {
                body.writeTo(buffer)
                call.request.url.toString()
                request.toString()
                buffer.readString(Charset.defaultCharset())
            } else {
                request.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        call.execute(ViewModelProviderFactory(listener, clazz, this, 18))
    }

    override fun createTask(context: RequestContext): RequestTask {
        return RequestTaskImpl(holder as RequestSource, 2)
    }
}
