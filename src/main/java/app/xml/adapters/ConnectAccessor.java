/*
 * Wraps a ConnectsTypeImpl as a Function from an Integer position to a connect element. The mode
 * fixed at construction chooses whether it reads the existing connect at that position or inserts
 * a new one there. IndexedRemover and IndexedSizeSupplier with code 1 work on the same connect
 * list.
 */
package app.xml.adapters;

import com.microsoft.schemas.office.visio.x2012.main.impl.ConnectsTypeImpl;

import java.util.function.Function;

public final class ConnectAccessor implements Function {
    // 0 reads the connect at the given position; anything else inserts a new one there.
    public final int index;
    public final ConnectsTypeImpl target;

    public ConnectAccessor(final ConnectsTypeImpl target, final int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object apply(final Object value) {
        // The argument must be an Integer. Any other type throws ClassCastException, and null
        // throws NullPointerException on unboxing.
        final int index = (Integer) value;
        switch (this.index) {
            case 0:
                return target.getConnectArray(index);
            default:
                return target.insertNewConnect(index);
        }
    }
}
