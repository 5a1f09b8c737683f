/*
 * Removes one entry by Integer position from a color-scale bean, with kind 0 acting on the cfvo
 * list and any other kind on the color list, the same 0/other split that ColorScaleSetter and
 * ColorScaleSizeGetter use.
 */
package app.ooxml.adapters;

public final class ColorScaleRemover implements java.util.function.Consumer {
    public final org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTColorScaleImpl target;
    public final int kind;

    public ColorScaleRemover(org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTColorScaleImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object index) {
        switch (kind) {
            case 0 -> {
                // A null or non-Integer index throws before anything is removed.
                int i = (Integer) index;
                this.target.removeCfvo(i);
            }
            default -> {
                int i = (Integer) index;
                this.target.removeColor(i);
            }
        }
    }

}
