/*
 * Reads or inserts one color-modification child of a DrawingML system color at a given position,
 * with the action and element kind picked by a fixed integer code. Most codes come in pairs, where
 * one reads the existing element at the index and the next inserts a new one there, but the
 * pairing is not uniform. The index arrives as an Object, and the element is returned as an Object
 * through the raw Function interface.
 */
package app.ooxml.accessors;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSystemColorImpl;

/**
 * Utility class for CTSystemColor object items
 */
public final class ColorModifierAccessor implements Function {

    /**
     * System color whose child lists are read or extended; inserts change this object directly.
     */
    public final CTSystemColorImpl target;
    /**
     * Chooses both the action (read or insert) and the child kind; values outside 0 to 24 reach
     * the default branch.
     */
    public final int opcode;

    public ColorModifierAccessor(final CTSystemColorImpl target,
                                 final int opcode) {
        super();
        this.opcode = opcode;
        this.target = target;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object apply(final Object index) {
        // The argument must be an Integer: null throws NullPointerException on unboxing, and any
        // other type throws ClassCastException.
        final int i = (int) index;
        // Get branches read an existing element, so the index must be below the current count of
        // that kind. Insert branches add a new element at the index and return it, moving later
        // elements of that kind up by one.
        switch (opcode) {
            case 0:
                return target.getInvGammaArray(i);
            case 1:
                return target.insertNewInvGamma(i);
            case 2:
                return target.getHueModArray(i);
            case 3:
                return target.insertNewHueMod(i);
            case 4:
                return target.getBlueOffArray(i);
            case 5:
                return target.insertNewBlueOff(i);
            case 6:
                return target.getAlphaModArray(i);
            case 7:
                return target.insertNewAlphaMod(i);
            case 8:
                // Code 8 reads HueOff, but inserting HueOff is code 17, and code 9 moves on to
                // reading RedMod. The insert code for a kind therefore cannot be found by adding
                // one to its read code.
                return target.getHueOffArray(i);
            case 9:
                return target.getRedModArray(i);
            case 10:
                return target.insertNewRedMod(i);
            case 11:
                return target.getRedArray(i);
            case 12:
                return target.insertNewRed(i);
            case 13:
                return target.getInvArray(i);
            case 14:
                return target.insertNewInv(i);
            case 15:
                return target.getAlphaOffArray(i);
            case 16:
                return target.insertNewAlphaOff(i);
            case 17:
                return target.insertNewHueOff(i);
            case 18:
                return target.getSatOffArray(i);
            case 19:
                return target.insertNewSatOff(i);
            case 20:
                return target.getLumModArray(i);
            case 21:
                return target.insertNewLumMod(i);
            case 22:
                return target.getGreenArray(i);
            case 23:
                return target.insertNewGreen(i);
            case 24:
                return target.getGreenOffArray(i);
            // Every code outside 0 to 24, including a negative one, inserts a GreenOff element at
            // the index.
            default:
                return target.insertNewGreenOff(i);
        }
    }
}
