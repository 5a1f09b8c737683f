/*
 * Supplies a new DefaultViewModel each time the object is invoked.
 */
package app.factory

object InstanceFactory : () -> Any {
    override fun invoke(): Any = DefaultViewModel()
}
