/*
 * Adapts a pivot fields bean to a Function taking an Integer position: kind 0 returns the pivot
 * field there, and any other kind inserts a new field and returns it. SpreadsheetArraySetter with
 * kind 4 replaces entries in this list.
 */
package app.ooxml.adapters;

public final class PivotFieldsGetter implements java.util.function.Function {
    public final org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotFieldsImpl target;
    public final int kind;

    public PivotFieldsGetter(org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotFieldsImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object index) {
        switch (kind) {
            case 0 -> {
                int i = (Integer) index;
                return this.target.getPivotFieldArray(i);
            }
            default -> {
                int i = (Integer) index;
                return this.target.insertNewPivotField(i);
            }
        }
    }

}
