/*
 * Each call returns a new, empty MutableValue holding a nullable Int.
 */
package app.viewmodel

import app.livedata.MutableValue

object NumberLiveDataProvider : () -> MutableValue<Int?> {
    override fun invoke(): MutableValue<Int?> = MutableValue()
}
