/*
 * Supplies a new, empty ArrayList of nullable elements on each invocation.
 */
package app.dashboard

internal object ArrayListFactory : () -> ArrayList<Any?> {
    override fun invoke(): ArrayList<Any?> = ArrayList()
}
