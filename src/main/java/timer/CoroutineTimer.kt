package timer

import java.util.concurrent.TimeUnit

/**
 * A timer counting in [unit].
 */
class CoroutineTimer(val unit: TimeUnit)
