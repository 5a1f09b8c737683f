/*
 * Adapts a color-scale bean's two child lists, cfvo entries and colors, to one Function taking an
 * Integer position: 0 reads a cfvo, 1 inserts one, 2 reads a color, and any other kind inserts a
 * color. The numbering differs from ColorScaleSetter, ColorScaleRemover and ColorScaleSizeGetter,
 * so for example kind 1 inserts a cfvo here but addresses the color list in those classes.
 */
package app.ooxml.adapters;

public final class ColorScaleGetter implements java.util.function.Function {
    public final org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTColorScaleImpl target;
    public final int kind;

    public ColorScaleGetter(org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTColorScaleImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object index) {
        switch (kind) {
            case 0 -> {
                int i = (Integer) index;
                return this.target.getCfvoArray(i);
            }
            case 1 -> {
                int i = (Integer) index;
                return this.target.insertNewCfvo(i);
            }
            case 2 -> {
                int i = (Integer) index;
                return this.target.getColorArray(i);
            }
            // Kinds 3 and above, and negative kinds, all insert a new color and return it.
            default -> {
                int i = (Integer) index;
                return this.target.insertNewColor(i);
            }
        }
    }

}
