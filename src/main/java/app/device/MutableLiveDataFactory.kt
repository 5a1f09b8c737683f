/*
 * Gives a new, empty holder on each call; it is the lazy initializer for the compensation list.
 */
package app.device

import com.dorvemex.gasdetector.bean.CompensationBean
import app.livedata.MutableValue

object MutableLiveDataFactory : () -> MutableValue<List<CompensationBean>> {
    override fun invoke() = MutableValue<List<CompensationBean>>()
}
