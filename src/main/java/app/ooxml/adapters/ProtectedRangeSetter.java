/*
 * Writes to a protected-range bean's security descriptor list by Integer position: kind 0 replaces
 * the text there, 1 inserts new text there, and any other kind replaces the entry with an
 * XmlString value.
 */
package app.ooxml.adapters;

public final class ProtectedRangeSetter implements java.util.function.BiConsumer {
    public final org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTProtectedRangeImpl target;
    public final int kind;

    public ProtectedRangeSetter(org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTProtectedRangeImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object index, Object value) {
        switch (kind) {
            case 0 -> {
                int i = (Integer) index;
                java.lang.String obj = (java.lang.String) value;
                this.target.setSecurityDescriptorArray(i, obj);
            }
            // This branch adds an element rather than replacing one, so the list's size grows by
            // one.
            case 1 -> {
                int i = (Integer) index;
                java.lang.String obj = (java.lang.String) value;
                this.target.insertSecurityDescriptor(i, obj);
            }
            default -> {
                int i = (Integer) index;
                // This branch needs an XmlString where kinds 0 and 1 need a String; passing the
                // wrong one fails with ClassCastException before the bean is touched.
                org.apache.xmlbeans.XmlString obj = (org.apache.xmlbeans.XmlString) value;
                this.target.xsetSecurityDescriptorArray(i, obj);
            }
        }
    }

}
