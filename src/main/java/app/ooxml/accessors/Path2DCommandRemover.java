/*
 * Deletes one command of a chosen kind at a given position from a DrawingML path. It uses the same
 * code numbering as Path2DCommandCounter, so a counter built with the same target and code gives
 * the current number of removable positions.
 */
package app.ooxml.accessors;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DImpl;

/**
 * Utility class for removing the path commands of a given CTPath2D object
 */
public final class Path2DCommandRemover implements Consumer {

    public final CTPath2DImpl target;
    public final int opcode;

    public Path2DCommandRemover(final CTPath2DImpl target,
                                final int opcode) {
        super();
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void accept(final Object index) {
        // The index must be an Integer; unboxing fails on null or on any other type.
        final int i = (int) index;
        // Removing moves later commands of the same kind down by one. With three line-to commands
        // A, B and C, removing index 0 and then index 1 deletes A and C, so delete a range from
        // the highest index down.
        switch (opcode) {
            case 0:
                target.removeClose(i);
                return;
            case 1:
                target.removeMoveTo(i);
                return;
            case 2:
                target.removeArcTo(i);
                return;
            case 3:
                target.removeLnTo(i);
                return;
            case 4:
                target.removeCubicBezTo(i);
                return;
            // Every code outside 0 to 4 removes a quadratic bezier.
            default:
                target.removeQuadBezTo(i);
        }
    }
}
