/*
 * Writes to a conditional-format rule bean's formula list by Integer position, with kind fixed at
 * construction: 0 replaces the formula text there, 1 inserts new text there, and any other kind
 * replaces it with a typed STFormula value.
 */
package app.ooxml.adapters;

public final class CfRuleFormulaSetter implements java.util.function.BiConsumer {
    public final org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCfRuleImpl target;
    public final int kind;

    public CfRuleFormulaSetter(org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCfRuleImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object index, Object value) {
        switch (kind) {
            case 0 -> {
                int i = (Integer) index;
                // A value of the wrong type fails here with ClassCastException, before the bean is
                // touched.
                java.lang.String obj = (java.lang.String) value;
                this.target.setFormulaArray(i, obj);
            }
            // This is the only branch that adds an element rather than replacing one, so the
            // list's size grows by one.
            case 1 -> {
                int i = (Integer) index;
                java.lang.String obj = (java.lang.String) value;
                this.target.insertFormula(i, obj);
            }
            default -> {
                int i = (Integer) index;
                org.openxmlformats.schemas.spreadsheetml.x2006.main.STFormula obj = (org.openxmlformats.schemas.spreadsheetml.x2006.main.STFormula) value;
                this.target.xsetFormulaArray(i, obj);
            }
        }
    }

}
