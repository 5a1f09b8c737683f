/*
 * Adapts a protected-range bean's security descriptor list to a Function taking an Integer
 * position: kind 0 returns the descriptor text, 1 returns it as a typed XML value, and any other
 * kind inserts a new descriptor there and returns it.
 */
package app.ooxml.adapters;

public final class ProtectedRangeGetter implements java.util.function.Function {
    public final org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTProtectedRangeImpl target;
    public final int kind;

    public ProtectedRangeGetter(org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTProtectedRangeImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object index) {
        switch (kind) {
            case 0 -> {
                int i = (Integer) index;
                return this.target.getSecurityDescriptorArray(i);
            }
            case 1 -> {
                int i = (Integer) index;
                return this.target.xgetSecurityDescriptorArray(i);
            }
            // Every kind other than 0 and 1 lands here, so an unexpected kind grows the list
            // instead of reading it.
            default -> {
                int i = (Integer) index;
                return this.target.insertNewSecurityDescriptor(i);
            }
        }
    }

}
