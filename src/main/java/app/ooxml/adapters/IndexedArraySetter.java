/*
 * Writes a value into one indexed element array of an XMLBeans spreadsheet bean, and is exposed as
 * a BiConsumer of index and value so callers need not know the concrete bean class. The int id
 * given at construction picks both the class objectPtr is cast to and the interface value is cast
 * to. The id and the bean must therefore be chosen together, and a mismatch only shows up as a
 * ClassCastException on the first accept. Unlike the accessor classes, which read or insert, this
 * class only replaces elements that already exist.
 */
package app.ooxml.adapters;

import java.util.function.BiConsumer;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTBreak;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCfRule;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCfvo;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCol;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTComment;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTControl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCustomProperty;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCustomSheetView;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCustomWorkbookView;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTDataField;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTDataValidation;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTDefinedName;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTDxf;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTExtension;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTExternalCell;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTExternalDefinedName;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTExternalReference;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTExternalRow;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTExternalSheetData;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTExternalSheetName;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTFill;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTFont;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTHyperlink;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTIgnoredError;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTItem;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTMergeCell;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTNumFmt;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTOleObject;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTRgbColor;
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
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTHyperlinksImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTIconSetImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTIgnoredErrorsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTIndexedColorsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTItemsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTMergeCellsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTNumFmtsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTOleObjectsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPageBreakImpl;

/**
 * Holds no state beyond its two final fields, so one instance serves any number of accept calls on
 * the same bean.
 */
public final class IndexedArraySetter
        implements BiConsumer<Object, Object> {

    /**
     * Ids 0 to 28 each name one container class below. Every other value, negative ones included,
     * falls through to the page break case.
     */
    public final int id;
    /**
     * Typed as the common XMLBeans base class so that one adapter can serve every container; its
     * runtime class must be the one the chosen id casts to.
     */
    public final XmlComplexContentImpl objectPtr;

    /**
     * Nothing here checks that objectPtr fits id, so a wrong pairing goes unnoticed until accept
     * runs.
     */
    public IndexedArraySetter(XmlComplexContentImpl objectPtr, int id) {
        this.id = id;
        this.objectPtr = objectPtr;
    }

    // id selects which element array of the wrapped bean gets the value at the index
    @Override
    public final void accept(Object idx,
            Object value) {
        // A non-Integer index throws ClassCastException here; a null one passes the cast and fails
        // with NullPointerException when unboxed for the setter.
        final var index = (Integer) idx;

        // Each case overwrites the element already at index rather than appending, so index must
        // point at an existing element, for example 0 to 2 when the array holds three. Growing an
        // array needs an insert, such as the non-zero ids of the accessor classes.
        switch (id) {
            case 0 ->
                ((CTColsImpl) objectPtr)
                        .setColArray(index, (CTCol) value);
            // Uses the same comment list class that CommentAccessor wraps, so a comment inserted
            // through that accessor sits at an index this case can later overwrite.
            case 1 ->
                ((CTCommentListImpl) objectPtr)
                        .setCommentArray(index,
                                (CTComment) value);
            // Uses the same bean class as ConditionalFormattingAccessor, so a rule inserted there
            // can be replaced here at the same index.
            case 2 ->
                ((CTConditionalFormattingImpl) objectPtr)
                        .setCfRuleArray(index,
                                (CTCfRule) value);
            // As in every case, value is cast to the element interface: a value of another element
            // type throws ClassCastException, while a null value passes the cast.
            case 3 ->
                ((CTControlsImpl) objectPtr)
                        .setControlArray(index,
                                (CTControl) value);
            case 4 ->
                ((CTCustomPropertiesImpl) objectPtr)
                        .setCustomPrArray(index,
                                (CTCustomProperty) value);
            case 5 ->
                ((CTCustomSheetViewsImpl) objectPtr)
                        .setCustomSheetViewArray(index,
                                (CTCustomSheetView) value);
            case 6 ->
                ((CTCustomWorkbookViewsImpl) objectPtr)
                        .setCustomWorkbookViewArray(index,
                                (CTCustomWorkbookView) value);
            // Cases 7 and 22 both take a CTCfvo value but cast the bean to different containers, a
            // data bar here and an icon set at 22, so the id decides the cast and the value type
            // alone does not.
            case 7 ->
                ((CTDataBarImpl) objectPtr)
                        .setCfvoArray(index,
                                (CTCfvo) value);
            case 8 ->
                ((CTDataFieldsImpl) objectPtr)
                        .setDataFieldArray(index,
                                (CTDataField) value);
            case 9 ->
                ((CTDataValidationsImpl) objectPtr)
                        .setDataValidationArray(index,
                                (CTDataValidation) value);
            // Cases 10 and 13 call methods with the same name, setDefinedNameArray, on different
            // bean classes with different element types, so swapping these two ids fails on the
            // bean cast.
            case 10 ->
                ((CTDefinedNamesImpl) objectPtr)
                        .setDefinedNameArray(index,
                                (CTDefinedName) value);
            case 11 ->
                ((CTDxfsImpl) objectPtr)
                        .setDxfArray(index,
                                (CTDxf) value);
            case 12 ->
                ((CTExtensionListImpl) objectPtr)
                        .setExtArray(index,
                                (CTExtension) value);
            // Takes CTExternalDefinedName rather than the CTDefinedName of case 10, so a defined
            // name built for one of these containers cannot be passed to the other.
            case 13 ->
                ((CTExternalDefinedNamesImpl) objectPtr)
                        .setDefinedNameArray(index,
                                (CTExternalDefinedName) value);
            case 14 ->
                ((CTExternalReferencesImpl) objectPtr)
                        .setExternalReferenceArray(index,
                                (CTExternalReference) value);
            // Cases 15, 16 and 17 are nested levels: a row holds cells, sheet data holds rows, and
            // the data set holds sheet data. Each id therefore needs the bean from its own level,
            // not its parent's; for example, writing a cell needs id 15 with the row bean.
            case 15 ->
                ((CTExternalRowImpl) objectPtr)
                        .setCellArray(index,
                                (CTExternalCell) value);
            case 16 ->
                ((CTExternalSheetDataImpl) objectPtr)
                        .setRowArray(index,
                                (CTExternalRow) value);
            case 17 ->
                ((CTExternalSheetDataSetImpl) objectPtr)
                        .setSheetDataArray(index,
                                (CTExternalSheetData) value);
            case 18 ->
                ((CTExternalSheetNamesImpl) objectPtr)
                        .setSheetNameArray(index,
                                (CTExternalSheetName) value);
            case 19 ->
                ((CTFillsImpl) objectPtr)
                        .setFillArray(index,
                                (CTFill) value);
            case 20 ->
                ((CTFontsImpl) objectPtr)
                        .setFontArray(index,
                                (CTFont) value);
            case 21 ->
                ((CTHyperlinksImpl) objectPtr)
                        .setHyperlinkArray(index,
                                (CTHyperlink) value);
            // Second CTCfvo target, paired with case 7; the bean passed in must be an icon set for
            // this id.
            case 22 ->
                ((CTIconSetImpl) objectPtr)
                        .setCfvoArray(index,
                                (CTCfvo) value);
            case 23 ->
                ((CTIgnoredErrorsImpl) objectPtr)
                        .setIgnoredErrorArray(index,
                                (CTIgnoredError) value);
            case 24 ->
                ((CTIndexedColorsImpl) objectPtr)
                        .setRgbColorArray(index,
                                (CTRgbColor) value);
            case 25 ->
                ((CTItemsImpl) objectPtr)
                        .setItemArray(index,
                                (CTItem) value);
            case 26 ->
                ((CTMergeCellsImpl) objectPtr)
                        .setMergeCellArray(index,
                                (CTMergeCell) value);
            case 27 ->
                ((CTNumFmtsImpl) objectPtr)
                        .setNumFmtArray(index,
                                (CTNumFmt) value);
            case 28 ->
                ((CTOleObjectsImpl) objectPtr)
                        .setOleObjectArray(index,
                                (CTOleObject) value);
            // Catches every id not listed above, so an unexpected id reaches this cast instead of
            // being rejected by the switch, and with a bean of any other class it throws
            // ClassCastException.
            default ->
                ((CTPageBreakImpl) objectPtr)
                        .setBrkArray(index,
                                (CTBreak) value);
        }
    }
}
