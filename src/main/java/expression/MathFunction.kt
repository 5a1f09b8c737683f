package expression

/**
 * A function of an expression, such as combin(n, r).
 */
interface MathFunction {
    /** The value for the first [count] entries of [args]. */
    fun evaluate(args: DoubleArray, count: Int): Double

    /** Whether the function takes [count] arguments. */
    fun isValidArgument(count: Int): Boolean
}
