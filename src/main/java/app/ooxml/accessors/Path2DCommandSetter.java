/*
 * Replaces the command of a chosen kind at a given position in a DrawingML path with a supplied
 * command object. The index and value arrive as Objects through the raw BiConsumer. The value is
 * cast to the command type that matches the code, so a value of another kind throws
 * ClassCastException.
 */
package app.ooxml.accessors;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTPath2DArcTo;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPath2DClose;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPath2DCubicBezierTo;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPath2DLineTo;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPath2DMoveTo;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPath2DQuadBezierTo;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DImpl;

/**
 * Utility class for setting given Path2D command objects
 */
public final class Path2DCommandSetter implements BiConsumer {

    public final CTPath2DImpl target;
    public final int opcode;

    public Path2DCommandSetter(final CTPath2DImpl target,
                               final int opcode) {
        super();
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void accept(final Object index,
                             final Object value) {
        // The index must be an Integer; unboxing fails on null or on any other type.
        final int i = (int) index;
        // From code 2 on, this numbering differs from Path2DCommandCounter and
        // Path2DCommandRemover. Here 2 is cubic bezier, 3 arc and 4 line-to, while there 2 is arc,
        // 3 line-to and 4 cubic bezier; only 0, 1 and the default agree.
        switch (opcode) {
            case 0:
                target.setCloseArray(i, (CTPath2DClose) value);
                return;
            case 1:
                target.setMoveToArray(i, (CTPath2DMoveTo) value);
                return;
            case 2:
                target.setCubicBezToArray(i, (CTPath2DCubicBezierTo) value);
                return;
            case 3:
                target.setArcToArray(i, (CTPath2DArcTo) value);
                return;
            case 4:
                target.setLnToArray(i, (CTPath2DLineTo) value);
                return;
            // Any code outside 0 to 4 sets a quadratic bezier.
            default:
                target.setQuadBezToArray(i, (CTPath2DQuadBezierTo) value);
        }
    }
}
