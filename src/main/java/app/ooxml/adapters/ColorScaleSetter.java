/*
 * Replaces the entry at an Integer position in a color-scale bean: kind 0 takes a CTCfvo for the
 * cfvo list, and any other kind takes a CTColor for the color list.
 */
package app.ooxml.adapters;

public final class ColorScaleSetter implements java.util.function.BiConsumer {
    public final org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTColorScaleImpl target;
    public final int kind;

    public ColorScaleSetter(org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTColorScaleImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object index, Object value) {
        switch (kind) {
            case 0 -> {
                int i = (Integer) index;
                // The value is cast before the call, so a CTColor passed with kind 0 fails with
                // ClassCastException and leaves the bean unchanged.
                org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCfvo obj = (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCfvo) value;
                this.target.setCfvoArray(i, obj);
            }
            // Any kind but 0 writes the color list; positions here index colors, not cfvo entries.
            default -> {
                int i = (Integer) index;
                org.openxmlformats.schemas.spreadsheetml.x2006.main.CTColor obj = (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTColor) value;
                this.target.setColorArray(i, obj);
            }
        }
    }

}
