/*
 * Reads or inserts one grid column of a DrawingML table grid at a given position. Code 0 returns
 * the existing column at the index, and any other code inserts a new column there and returns it.
 */
package app.ooxml.accessors;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTableGridImpl;

/**
 * Utility class for objects of table grid column arrays
 */
public final class TableGridColAccessor implements Function {

    public final CTTableGridImpl target;
    public final int opcode;

    public TableGridColAccessor(final CTTableGridImpl target,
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
                return target.getGridColArray(i);
            // Any nonzero code inserts, and columns after the index each move up by one.
            default:
                return target.insertNewGridCol(i);
        }
    }
}
