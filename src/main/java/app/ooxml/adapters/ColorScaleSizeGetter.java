/*
 * Supplies the current length of a color-scale bean's cfvo list for kind 0, or of its color list
 * for any other kind, boxed as Integer. Each call reads the bean again, so the count reflects
 * earlier inserts and removals.
 */
package app.ooxml.adapters;

public final class ColorScaleSizeGetter implements java.util.function.Supplier {
    public final org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTColorScaleImpl target;
    public final int kind;

    public ColorScaleSizeGetter(org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTColorScaleImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0 -> {
                return this.target.sizeOfCfvoArray();
            }
            default -> {
                return this.target.sizeOfColorArray();
            }
        }
    }

}
