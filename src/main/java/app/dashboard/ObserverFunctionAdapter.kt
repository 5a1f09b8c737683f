/*
 * Wraps a Kotlin lambda as a LiveData Observer. Index 0 treats it as a GasListObserver fed a
 * List<GasType>; other indexes treat it as a DeviceLambda fed the raw value. Through
 * FunctionAdapter, equality and hashing follow the wrapped lambda, so two wrappers around one
 * lambda count as the same observer wherever Observer equality is used.
 */
package app.dashboard

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Lambda
import app.gas.GasType
import app.device.actions.DeviceLambda

class ObserverFunctionAdapter(
    val owner: Lambda<*>,
    val index: Int
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        when (index) {
            0 -> {
                val list = value as List<GasType>
                val observer = owner as GasListObserver
                observer(list)
            }
            1 -> {
                val action = owner as DeviceLambda
                action(value)
            }
            else -> {
                val action = owner as DeviceLambda
                action(value)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return when (index) {
            // Equality depends only on the other side's delegate, never on index.
            0 -> other is Observer<*> && other is FunctionAdapter &&
                    owner == (other as FunctionAdapter).getFunctionDelegate()
            else -> other is Observer<*> && other is FunctionAdapter &&
                    owner == (other as FunctionAdapter).getFunctionDelegate()
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return when (index) {
            0 -> owner as GasListObserver
            else -> owner as DeviceLambda
        }
    }

    override fun hashCode(): Int {
        // Hashing the owner keeps hashCode consistent with equals.
        return owner.hashCode()
    }
}
