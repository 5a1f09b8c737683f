/*
 * Reads or inserts one path of a DrawingML path list at a given position. Code 0 returns the
 * existing path at the index, and every other code inserts a new path there and returns it.
 */
package app.ooxml.accessors;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DListImpl;

/**
 * Utility for accessing path array objects of a given shape geometry path list
 */
public final class Path2DListAccessor implements Function {

    public final CTPath2DListImpl target;
    public final int opcode;

    public Path2DListAccessor(final CTPath2DListImpl target,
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
                return target.getPathArray(i);
            // Any nonzero code inserts, including a negative one. Later paths move up by one, so
            // an index read earlier may now point at a different path.
            default:
                return target.insertNewPath(i);
        }
    }
}
