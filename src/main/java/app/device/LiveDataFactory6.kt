package app.device

import app.livedata.MutableValue

/**
 * Each invoke returns a new holder; callers receive Any and must cast it to MutableValue<Int>.
 */
internal object LiveDataFactory6 : Function0<Any> {
    override operator fun invoke(): Any {
        return MutableValue<Int>()
    }
}
