package app.device

import app.ui.helpers.MutableValue

object LiveDataFactory4 : Function0<Any?> {
    override fun invoke(): Any? {
        return MutableValue<Any?>()
    }
}
