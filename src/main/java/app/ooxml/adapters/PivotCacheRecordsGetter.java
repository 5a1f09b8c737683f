/*
 * Adapts a pivot cache records bean's record list to a Function taking an Integer position: kind 0
 * returns the record at that position, and any other kind inserts a new record there and returns
 * it.
 */
package app.ooxml.adapters;

public final class PivotCacheRecordsGetter implements java.util.function.Function {
    public final org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotCacheRecordsImpl target;
    public final int kind;

    public PivotCacheRecordsGetter(org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotCacheRecordsImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object index) {
        switch (kind) {
            case 0 -> {
                int i = (Integer) index;
                return this.target.getRArray(i);
            }
            default -> {
                // Reached by every kind except 0, so only kind 0 leaves the bean unchanged.
                int i = (Integer) index;
                return this.target.insertNewR(i);
            }
        }
    }

}
