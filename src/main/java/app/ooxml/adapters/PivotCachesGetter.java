/*
 * Adapts a pivot caches bean to a Function taking an Integer position: kind 0 returns the cache
 * entry there, and any other kind inserts a new entry and returns it. SpreadsheetArraySetter with
 * kind 3 replaces entries in this list.
 */
package app.ooxml.adapters;

public final class PivotCachesGetter implements java.util.function.Function {
    public final org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotCachesImpl target;
    public final int kind;

    public PivotCachesGetter(org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotCachesImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object index) {
        switch (kind) {
            case 0 -> {
                int i = (Integer) index;
                return this.target.getPivotCacheArray(i);
            }
            default -> {
                int i = (Integer) index;
                return this.target.insertNewPivotCache(i);
            }
        }
    }

}
