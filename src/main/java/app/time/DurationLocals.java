/*
 * Supplies ZERO and, during class initialization, creates four ThreadLocal instances in a local
 * array.
 */
package app.time;

public abstract class DurationLocals {
    public static final int ZERO;

    static {
        ZERO = 0;
        ThreadLocal[] threadLocals = new ThreadLocal[4];
        for (int i = 0; i < 4; i++) {
            threadLocals[i] = new ThreadLocal<>();
        }
    }
}
