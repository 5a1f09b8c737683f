package app.viewmodel

import app.livedata.MutableValue

/**
 * 状态工厂函数
 */
internal val newState: () -> MutableValue<String?> = { MutableValue() }
