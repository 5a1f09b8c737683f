/*
 * Reports how many child elements of one kind a DrawingML effect container holds, with the kind
 * chosen by a fixed integer code. The constructor binds a container and a code once. Each call to
 * get then asks the container for the matching count at that moment, so repeated calls reflect any
 * insertions or removals made in between. The count comes back as a boxed Integer through the raw
 * Supplier interface, so callers must cast the result.
 */
package app.ooxml.accessors;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectContainerImpl;

/**
 * Utility class for retrieving the size of different arrays of a given object
 */
public final class ArraySizeSupplier implements Supplier {

    /**
     * Container whose counts are read; the constructor stores the reference directly, so counts
     * follow later changes to that same container.
     */
    public final CTEffectContainerImpl target;
    /**
     * Selects the element kind: 0 through 28 are named cases, and the constructor accepts any
     * value without checking it.
     */
    public final int opcode;

    public ArraySizeSupplier(final CTEffectContainerImpl target,
                             final int opcode) {
        super();
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final Object get() {
        // Each branch returns an int that is autoboxed to Integer. For example, code 4 returns the
        // Tint count, so a container with two Tint children yields 2.
        switch (opcode) {
            case 0:
                return target.sizeOfRelOffArray();
            case 1:
                return target.sizeOfAlphaOutsetArray();
            case 2:
                return target.sizeOfFillOverlayArray();
            case 3:
                return target.sizeOfAlphaInvArray();
            case 4:
                return target.sizeOfTintArray();
            case 5:
                return target.sizeOfClrChangeArray();
            case 6:
                return target.sizeOfAlphaCeilingArray();
            case 7:
                return target.sizeOfBiLevelArray();
            case 8:
                return target.sizeOfEffectArray();
            case 9:
                return target.sizeOfBlendArray();
            case 10:
                return target.sizeOfGraysclArray();
            case 11:
                return target.sizeOfReflectionArray();
            case 12:
                return target.sizeOfPrstShdwArray();
            case 13:
                return target.sizeOfAlphaFloorArray();
            case 14:
                return target.sizeOfAlphaBiLevelArray();
            case 15:
                return target.sizeOfAlphaReplArray();
            case 16:
                return target.sizeOfBlurArray();
            case 17:
                return target.sizeOfXfrmArray();
            case 18:
                return target.sizeOfInnerShdwArray();
            case 19:
                return target.sizeOfClrReplArray();
            case 20:
                return target.sizeOfContArray();
            case 21:
                return target.sizeOfSoftEdgeArray();
            case 22:
                return target.sizeOfDuotoneArray();
            case 23:
                return target.sizeOfHslArray();
            case 24:
                return target.sizeOfLumArray();
            case 25:
                return target.sizeOfAlphaModArray();
            case 26:
                return target.sizeOfGlowArray();
            case 27:
                return target.sizeOfOuterShdwArray();
            case 28:
                return target.sizeOfFillArray();
            // Any code outside 0 to 28, including a negative one, lands here and reports the
            // AlphaModFix count instead of failing.
            default:
                return target.sizeOfAlphaModFixArray();
        }
    }
}
