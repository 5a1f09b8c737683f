/*
 * Reports how many repeated child elements one spreadsheet XML bean currently holds, with the bean
 * class and the element list chosen by an integer code fixed at construction. The bean is kept as
 * the shared XmlComplexContentImpl base type and is cast to its concrete class only inside get, so
 * one class serves thirty list kinds. No count is cached: each call reads the live size, so it
 * reflects any inserts or removals made on the bean between calls.
 */
package app.ooxml.adapters;

import java.util.function.Supplier;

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
 * Implements the raw Supplier type, so get returns Object; callers receive the int size autoboxed
 * as an Integer.
 */
public final class 
ArraySizeSupplier2 implements Supplier
{
    /**
     * Codes 0 to 28 each name one concrete bean class, and IndexRemover uses the same numbering
     * and the same default branch, so a supplier and a remover built with the same target and mode
     * act on the same list.
     */
    public final int mode;
    /**
     * Must be an instance of the class that mode selects; a mismatch is not detected here but
     * fails with ClassCastException on the first get.
     */
    public final XmlComplexContentImpl target;

    /**
     * Neither argument is checked, so a bad pairing of target and mode is only reported when get
     * runs.
     */
    public
    ArraySizeSupplier2(XmlComplexContentImpl target, int mode)
    { this.mode = mode; this.target = target; }

    @Override
    public final Object
    get()
    {
        int mode = this.mode;

        // mode selects the element type of target; any unlisted mode means hyperlinks
        switch (mode)
        {
            // Example: mode 0 with a cache-fields bean holding three cacheField children returns
            // Integer 3, and an empty list returns 0.
            case 0:  { return ((CTCacheFieldsImpl)target).sizeOfCacheFieldArray(); }
            case 1:  { return ((CTCalcChainImpl)target).sizeOfCArray(); }
            // Modes 2 and 4 call the same sizeOfXfArray method on two different classes, so the
            // mode must match the runtime class of target and not just the method name.
            case 2:  { return ((CTCellStyleXfsImpl)target).sizeOfXfArray(); }
            case 3:  { return ((CTCellWatchesImpl)target).sizeOfCellWatchArray(); }
            case 4:  { return ((CTCellXfsImpl)target).sizeOfXfArray(); }
            case 5:  { return ((CTCfRuleImpl)target).sizeOfFormulaArray(); }
            case 6:  { return ((CTColFieldsImpl)target).sizeOfFieldArray(); }
            case 7:  { return ((CTColsImpl)target).sizeOfColArray(); }
            case 8:  { return ((CTCommentListImpl)target).sizeOfCommentArray(); }
            case 9:  { return ((CTConditionalFormattingImpl)target).sizeOfCfRuleArray(); }
            case 10: { return ((CTControlsImpl)target).sizeOfControlArray(); }
            case 11: { return ((CTCustomPropertiesImpl)target).sizeOfCustomPrArray(); }
            case 12: { return ((CTCustomSheetViewsImpl)target).sizeOfCustomSheetViewArray(); }
            case 13: { return ((CTCustomWorkbookViewsImpl)target).sizeOfCustomWorkbookViewArray(); }
            case 14: { return ((CTDataBarImpl)target).sizeOfCfvoArray(); }
            case 15: { return ((CTDataFieldsImpl)target).sizeOfDataFieldArray(); }
            case 16: { return ((CTDataValidationsImpl)target).sizeOfDataValidationArray(); }
            // Mode 17 and mode 20 likewise share sizeOfDefinedNameArray but cast to different
            // classes, so swapping them throws ClassCastException.
            case 17: { return ((CTDefinedNamesImpl)target).sizeOfDefinedNameArray(); }
            case 18: { return ((CTDxfsImpl)target).sizeOfDxfArray(); }
            case 19: { return ((CTExtensionListImpl)target).sizeOfExtArray(); }
            case 20: { return ((CTExternalDefinedNamesImpl)target).sizeOfDefinedNameArray(); }
            case 21: { return ((CTExternalReferencesImpl)target).sizeOfExternalReferenceArray(); }
            case 22: { return ((CTExternalRowImpl)target).sizeOfCellArray(); }
            case 23: { return ((CTExternalSheetDataImpl)target).sizeOfRowArray(); }
            case 24: { return ((CTExternalSheetDataSetImpl)target).sizeOfSheetDataArray(); }
            case 25: { return ((CTExternalSheetNamesImpl)target).sizeOfSheetNameArray(); }
            case 26: { return ((CTFillsImpl)target).sizeOfFillArray(); }
            case 27: { return ((CTFontsImpl)target).sizeOfFontArray(); }
            case 28: { return ((CTFunctionGroupsImpl)target).sizeOfFunctionGroupArray(); }
            // Negative codes and every code above 28 land here; for example, mode 29 or -1 both
            // cast target to CTHyperlinksImpl.
            default: { return ((CTHyperlinksImpl)target).sizeOfHyperlinkArray(); }
        }
    }
}
