/*
 * Adapts a conditional-format rule bean's formula list to a Function taking an Integer position,
 * with kind fixed at construction: 0 returns the formula text there, 1 returns its typed XML
 * value, and any other kind inserts a new formula there and returns it.
 */
package app.ooxml.adapters;

public final class CfRuleFormulaGetter implements java.util.function.Function {
    public final org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCfRuleImpl target;
    public final int kind;

    public CfRuleFormulaGetter(org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCfRuleImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object index) {
        switch (kind) {
            case 0 -> {
                // The argument must be a non-null Integer, or unboxing throws before the bean is
                // touched.
                int i = (Integer) index;
                return this.target.getFormulaArray(i);
            }
            case 1 -> {
                int i = (Integer) index;
                return this.target.xgetFormulaArray(i);
            }
            // Every kind other than 0 and 1 lands here, so a kind such as 5 adds an element
            // instead of reading one.
            default -> {
                int i = (Integer) index;
                return this.target.insertNewFormula(i);
            }
        }
    }

}
