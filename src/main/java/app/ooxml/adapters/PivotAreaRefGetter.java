/*
 * Adapts a pivot-area reference bean's index list to a Function taking an Integer position: kind 0
 * returns the existing entry, and any other kind inserts a new one there and returns it.
 * SpreadsheetArraySetter with kind 1 replaces entries in this same list.
 */
package app.ooxml.adapters;

public final class PivotAreaRefGetter implements java.util.function.Function {
    public final org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotAreaReferenceImpl target;
    public final int kind;

    public PivotAreaRefGetter(org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotAreaReferenceImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object index) {
        switch (kind) {
            case 0 -> {
                int i = (Integer) index;
                return this.target.getXArray(i);
            }
            default -> {
                int i = (Integer) index;
                return this.target.insertNewX(i);
            }
        }
    }

}
