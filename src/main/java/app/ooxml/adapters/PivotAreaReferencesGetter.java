/*
 * Adapts a pivot-area references bean to a Function taking an Integer position: kind 0 returns the
 * reference there, and any other kind inserts a new reference and returns it.
 * SpreadsheetArraySetter with kind 2 replaces entries in the same list.
 */
package app.ooxml.adapters;

public final class PivotAreaReferencesGetter implements java.util.function.Function {
    public final org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotAreaReferencesImpl target;
    public final int kind;

    public PivotAreaReferencesGetter(org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotAreaReferencesImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object index) {
        switch (kind) {
            case 0 -> {
                int i = (Integer) index;
                return this.target.getReferenceArray(i);
            }
            default -> {
                int i = (Integer) index;
                return this.target.insertNewReference(i);
            }
        }
    }

}
