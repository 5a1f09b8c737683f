/*
 * Adapts a columns bean to a Function taking an Integer position: kind 0 returns the column
 * definition stored there, and any other kind inserts a new column at that position and returns
 * it.
 */
package app.ooxml.adapters;

public final class ColsGetter implements java.util.function.Function {
    public final org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTColsImpl target;
    public final int kind;

    public ColsGetter(org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTColsImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object index) {
        switch (kind) {
            case 0 -> {
                // The argument must be a non-null Integer; unboxing throws otherwise.
                int i = (Integer) index;
                return this.target.getColArray(i);
            }
            default -> {
                int i = (Integer) index;
                return this.target.insertNewCol(i);
            }
        }
    }

}
