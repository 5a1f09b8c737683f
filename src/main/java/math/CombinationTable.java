package math;

/**
 * Binomial coefficients C(n, r) kept as Pascal's triangle; the caller grows it on demand.
 */
public class CombinationTable {
    public final Rows table = new Rows();

    public static class Rows {
        /** Row n holds C(n, 0) to C(n, n / 2); the rest follow by symmetry. */
        public double[][] rows = {{1.0}};
    }
}
