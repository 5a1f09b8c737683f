/*
 * Each read of random returns whatever randomStorage.get() yields, and nothing is cached in this
 * class.
 */
package app.util.random

import java.util.Random

/**
 * 按线程保存 Random 实例的提供者。
 */
class RandomStorageProvider : RandomProvider() {
    private val randomStorage = ThreadLocalStorage(0)

    override val random: Random
        get() = randomStorage.get()
}
