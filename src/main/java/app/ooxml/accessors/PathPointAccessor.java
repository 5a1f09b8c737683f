/*
 * Reads or inserts one point of a DrawingML cubic bezier path command at a given position. Code 0
 * returns the existing point at the index, and any other code inserts a new point there and
 * returns it.
 */
package app.ooxml.accessors;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DCubicBezierToImpl;

/**
 * Utility class for CTPath2DCubicBezierTo array objects
 */
public final class PathPointAccessor implements Function {

    public final CTPath2DCubicBezierToImpl target;
    public final int opcode;

    public PathPointAccessor(final CTPath2DCubicBezierToImpl target,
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
                return target.getPtArray(i);
            // Inserting moves the points after the index up by one, so inserting at 0 turns the
            // former first point into the second.
            default:
                return target.insertNewPt(i);
        }
    }
}
