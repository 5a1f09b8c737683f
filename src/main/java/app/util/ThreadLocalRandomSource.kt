/*
 * Gives RandomProvider the calling thread's shared ThreadLocalRandom instead of creating a new
 * Random.
 */
package app.util

import app.util.random.RandomProvider
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomProvider() {
    override fun newRandom(): Random =
        ThreadLocalRandom.current()
}
