/*
 * Removes one repeated child element, by position, from a spreadsheet XML bean, with the bean
 * class and list chosen by an integer code fixed at construction. Codes and the default branch
 * match ArraySizeSupplier2 one to one, so a size read and a removal made with the same target and
 * mode act on the same list. Each removal shifts later elements down one place: in a list of four,
 * removing index 1 and then index 2 deletes the original elements 1 and 3. Removing from the
 * highest index downward avoids that shift.
 */
package app.ooxml.adapters;

import java.util.function.Consumer;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCacheFieldsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCalcChainImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCellStyleXfsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCellWatchesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCellXfsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCfRuleImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTColFieldsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTColsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCommentListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTConditionalFormattingImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTControlsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCustomPropertiesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCustomSheetViewsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCustomWorkbookViewsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTDataBarImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTDataFieldsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTDataValidationsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTDefinedNamesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTDxfsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExtensionListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalDefinedNamesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalReferencesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalRowImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalSheetDataImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalSheetDataSetImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalSheetNamesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFillsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFunctionGroupsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTHyperlinksImpl;

/**
 * Implements the raw Consumer type, so the argument arrives as Object and must hold an Integer
 * index.
 */
public final class 
IndexRemover implements Consumer
{
    /**
     * Code 0 to 28 selects a concrete bean class; every other value falls through to the hyperlink
     * branch.
     */
    public final int mode;
    /**
     * Held as the common base type; its runtime class must match what mode selects, or accept
     * throws ClassCastException before anything is removed.
     */
    public final XmlComplexContentImpl target;

    public
    IndexRemover(XmlComplexContentImpl target, int mode)
    { this.mode = mode; this.target = target; }

    @Override
    public final void
    accept(Object o)
    {
        int mode = this.mode;
        // Unboxing a null argument throws NullPointerException, and a non-Integer argument throws
        // ClassCastException; both happen before the switch, so the bean is left unchanged.
        int value = ((Integer)(o));

        // mode selects the element type of target; any unlisted mode means hyperlinks
        switch (mode)
        {
            // Example: with cacheField children A, B and C, accept(1) removes B, leaving A and C
            // at indexes 0 and 1.
            case 0:  { ((CTCacheFieldsImpl)target).removeCacheField(value); } break;
            case 1:  { ((CTCalcChainImpl)target).removeC(value); } break;
            // Modes 2 and 4 both call removeXf but on different classes, so the mode must follow
            // the runtime class of target.
            case 2:  { ((CTCellStyleXfsImpl)target).removeXf(value); } break;
            case 3:  { ((CTCellWatchesImpl)target).removeCellWatch(value); } break;
            case 4:  { ((CTCellXfsImpl)target).removeXf(value); } break;
            case 5:  { ((CTCfRuleImpl)target).removeFormula(value); } break;
            case 6:  { ((CTColFieldsImpl)target).removeField(value); } break;
            case 7:  { ((CTColsImpl)target).removeCol(value); } break;
            case 8:  { ((CTCommentListImpl)target).removeComment(value); } break;
            case 9:  { ((CTConditionalFormattingImpl)target).removeCfRule(value); } break;
            case 10: { ((CTControlsImpl)target).removeControl(value); } break;
            case 11: { ((CTCustomPropertiesImpl)target).removeCustomPr(value); } break;
            case 12: { ((CTCustomSheetViewsImpl)target).removeCustomSheetView(value); } break;
            case 13: { ((CTCustomWorkbookViewsImpl)target).removeCustomWorkbookView(value); } break;
            case 14: { ((CTDataBarImpl)target).removeCfvo(value); } break;
            case 15: { ((CTDataFieldsImpl)target).removeDataField(value); } break;
            case 16: { ((CTDataValidationsImpl)target).removeDataValidation(value); } break;
            // Modes 17 and 20 share the removeDefinedName name in the same way and cannot be
            // swapped.
            case 17: { ((CTDefinedNamesImpl)target).removeDefinedName(value); } break;
            case 18: { ((CTDxfsImpl)target).removeDxf(value); } break;
            case 19: { ((CTExtensionListImpl)target).removeExt(value); } break;
            case 20: { ((CTExternalDefinedNamesImpl)target).removeDefinedName(value); } break;
            case 21: { ((CTExternalReferencesImpl)target).removeExternalReference(value); } break;
            case 22: { ((CTExternalRowImpl)target).removeCell(value); } break;
            case 23: { ((CTExternalSheetDataImpl)target).removeRow(value); } break;
            case 24: { ((CTExternalSheetDataSetImpl)target).removeSheetData(value); } break;
            case 25: { ((CTExternalSheetNamesImpl)target).removeSheetName(value); } break;
            case 26: { ((CTFillsImpl)target).removeFill(value); } break;
            case 27: { ((CTFontsImpl)target).removeFont(value); } break;
            case 28: { ((CTFunctionGroupsImpl)target).removeFunctionGroup(value); } break;
            // Reached by negative codes and codes above 28; for example, mode 30 removes a
            // hyperlink by index.
            default: { ((CTHyperlinksImpl)target).removeHyperlink(value); } break;
        }
    }
}
