/*
 * Reads or inserts one drawing command (move, line, arc, cubic or quadratic bezier, or close) of a
 * DrawingML path at a given position, picked by a fixed integer code. Reads return the existing
 * command at the index. Inserts create a new command of that kind at the index and return it to
 * the caller.
 */
package app.ooxml.accessors;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DImpl;

/**
 * Utility class for accessing path command objects of a given CTPath2D object
 */
public final class Path2DCommandAccessor implements Function {

    public final CTPath2DImpl target;
    public final int opcode;

    public Path2DCommandAccessor(final CTPath2DImpl target,
                                 final int opcode) {
        super();
        this.opcode = opcode;
        this.target = target;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object apply(final Object index) {
        // The index must be an Integer; null or another type fails here, before the path is
        // touched.
        final int i = (int) index;
        // Positions are counted separately for each command kind, not across the whole path. So
        // index 0 with code 7 means the first line-to, whatever commands come before it.
        switch (opcode) {
            case 0:
                return target.getCubicBezToArray(i);
            case 1:
                return target.getCloseArray(i);
            case 2:
                return target.insertNewClose(i);
            case 3:
                return target.getMoveToArray(i);
            case 4:
                return target.insertNewMoveTo(i);
            case 5:
                return target.getArcToArray(i);
            case 6:
                return target.insertNewArcTo(i);
            case 7:
                return target.getLnToArray(i);
            case 8:
                return target.insertNewLnTo(i);
            // Code 9 inserts a cubic bezier while code 0 reads one, so the codes are not arranged
            // as read/insert pairs.
            case 9:
                return target.insertNewCubicBezTo(i);
            case 10:
                return target.getQuadBezToArray(i);
            // Every code outside 0 to 10 inserts a quadratic bezier.
            default:
                return target.insertNewQuadBezTo(i);
        }
    }
}
