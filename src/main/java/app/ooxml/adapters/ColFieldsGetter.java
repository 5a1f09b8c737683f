/*
 * Adapts a column-fields bean to a Function taking an Integer position: kind 0 returns the field
 * already there, and any other kind inserts a new field at that position and returns it.
 */
package app.ooxml.adapters;

public final class ColFieldsGetter implements java.util.function.Function {
    public final org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTColFieldsImpl target;
    public final int kind;

    public ColFieldsGetter(org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTColFieldsImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object index) {
        switch (kind) {
            case 0 -> {
                int i = (Integer) index;
                return this.target.getFieldArray(i);
            }
            // Every kind other than 0 lands here and grows the field list by one.
            default -> {
                int i = (Integer) index;
                return this.target.insertNewField(i);
            }
        }
    }

}
