/*
 * Reads or inserts one row of a DrawingML table at a given position. Code 0 returns the existing
 * row at the index, and any other code inserts a new row there and returns it.
 */
package app.ooxml.accessors;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTableImpl;

/**
 * Utility class for table row objects
 */
public final class TableRowAccessor implements Function {

    public final CTTableImpl target;
    public final int opcode;

    public TableRowAccessor(final CTTableImpl target,
                            final int opcode) {
        super();
        this.opcode = opcode;
        this.target = target;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object apply(final Object index) {
        // The index must be an Integer; unboxing fails on null or on any other type.
        final int i = (int) index;
        switch (opcode) {
            case 0:
                return target.getTrArray(i);
            // Any nonzero code inserts, and rows after the index each move up by one.
            default:
                return target.insertNewTr(i);
        }
    }
}
