/*
 * Returns how many commands of one kind a DrawingML path holds at call time, as a boxed Integer
 * through the raw Supplier. The kind is chosen by a fixed integer code. Its code numbering matches
 * Path2DCommandRemover but not Path2DCommandSetter or Path2DCommandAccessor.
 */
package app.ooxml.accessors;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DImpl;

/**
 * Utility class for counting the number of path commands of a given command type
 * available on a CTPath2D object
 */
public final class Path2DCommandCounter implements Supplier {

    public final CTPath2DImpl target;
    public final int opcode;

    public Path2DCommandCounter(final CTPath2DImpl target,
                                final int opcode) {
        super();
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final Object get() {
        // The count bounds the valid indices for that kind: a path with three line-to commands
        // gives 3 for code 3, so indices 0 to 2 are valid.
        switch (opcode) {
            case 0:
                return target.sizeOfCloseArray();
            case 1:
                return target.sizeOfMoveToArray();
            case 2:
                return target.sizeOfArcToArray();
            case 3:
                return target.sizeOfLnToArray();
            case 4:
                return target.sizeOfCubicBezToArray();
            // Any code outside 0 to 4 counts quadratic beziers.
            default:
                return target.sizeOfQuadBezToArray();
        }
    }
}
