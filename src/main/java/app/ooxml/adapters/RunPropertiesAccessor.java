/*
 * Exposes the repeating child arrays of a run property bean as a single Function from a boxed
 * index to an element. The id given at construction picks the property and whether apply reads the
 * element already at that position or inserts a new one there. Ids 0 to 28 are listed, and any
 * other id inserts a vertical alignment.
 */
package app.ooxml.adapters;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;

public final class RunPropertiesAccessor
        implements Function<Object, Object> {

    public final int id;
    public final CTRPrEltImpl objectPtr;

    public RunPropertiesAccessor(CTRPrEltImpl objectPtr, int id) {
        this.id = id;
        this.objectPtr = objectPtr;
    }

    // id selects which run property array is read from or inserted into at the index
    @Override
    public final Object apply(Object idx) {
        // A non-Integer argument throws ClassCastException; a null one fails with
        // NullPointerException when unboxed.
        final var index = (Integer) idx;

        // Reads and inserts are not paired by id, and no rule of even or odd holds across the
        // list. Outline is read with 0 but inserted with 9, vertical alignment is read with 22 but
        // inserted only through the default, and id 1 reads a charset while id 2 inserts one.
        return switch (id) {
            case 0 ->
                objectPtr.getOutlineArray(index);
            case 1 ->
                objectPtr.getCharsetArray(index);
            case 2 ->
                objectPtr.insertNewCharset(index);
            case 3 ->
                objectPtr.getStrikeArray(index);
            case 4 ->
                objectPtr.insertNewStrike(index);
            case 5 ->
                objectPtr.getUArray(index);
            case 6 ->
                objectPtr.insertNewU(index);
            case 7 ->
                objectPtr.getColorArray(index);
            case 8 ->
                objectPtr.insertNewColor(index);
            case 9 ->
                objectPtr.insertNewOutline(index);
            case 10 ->
                objectPtr.getCondenseArray(index);
            case 11 ->
                objectPtr.insertNewCondense(index);
            case 12 ->
                objectPtr.getIArray(index);
            case 13 ->
                objectPtr.insertNewI(index);
            case 14 ->
                objectPtr.getSchemeArray(index);
            case 15 ->
                objectPtr.insertNewScheme(index);
            case 16 ->
                objectPtr.getBArray(index);
            case 17 ->
                objectPtr.insertNewB(index);
            case 18 ->
                objectPtr.getSzArray(index);
            case 19 ->
                objectPtr.insertNewSz(index);
            case 20 ->
                objectPtr.getFamilyArray(index);
            case 21 ->
                objectPtr.insertNewFamily(index);
            case 22 ->
                objectPtr.getVertAlignArray(index);
            case 23 ->
                objectPtr.getRFontArray(index);
            case 24 ->
                objectPtr.insertNewRFont(index);
            case 25 ->
                objectPtr.getShadowArray(index);
            case 26 ->
                objectPtr.insertNewShadow(index);
            case 27 ->
                objectPtr.getExtendArray(index);
            case 28 ->
                objectPtr.insertNewExtend(index);
            default ->
                objectPtr.insertNewVertAlign(index);
        };
    }
}
