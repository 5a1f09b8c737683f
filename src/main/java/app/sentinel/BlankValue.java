/*
 * Provides one shared sentinel object whose instances all compare equal to each other and share
 * one fixed hash code. Because of that, any BlankValue instance can stand in for INSTANCE as a key
 * in hash-based maps and sets.
 */
package app.sentinel;

import java.util.Arrays;


import java.util.Objects;

public final class BlankValue {

    public static final BlankValue INSTANCE = new BlankValue();

    @Override
    public final boolean equals(final Object object) {
        if (object == this) return true;
        else if (!(object instanceof BlankValue)) return false;
        else {
            // Each Objects.equals(null, null) call yields true, so this branch always returns true
            // and any two BlankValue objects are equal.
            return Objects.equals(null, null)
                    && Objects.equals(null, null)
                    && Objects.equals(null, null)
                    && Objects.equals(null, null)
                    && Objects.equals(null, null);
        }
    }

    @Override
    public final int hashCode() {
        // The array holds only constants, so every instance returns the same hash, which keeps
        // hashCode consistent with equals.
        return Arrays.hashCode(new Object[]{
                false,
                false,
                null,
                false,
                false,
                null,
                null,
                null,
                null
        });
    }
}
