/*
 * Each call unboxes the index, casts the value to the list's element type, then casts target and
 * calls its setter, so a mismatch fails with ClassCastException before anything is written. Kinds
 * 0 to 19 address spreadsheet containers and the rest address word-processing ones. Several kinds
 * are the write side of the read/insert adapters: 1 matches PivotAreaRefGetter, 2 matches
 * PivotAreaReferencesGetter, 3 matches PivotCachesGetter and 4 matches PivotFieldsGetter.
 */
package app.ooxml.adapters;

/**
 * Replaces one element of a typed child array on an OOXML bean; kind selects the bean type and array.
 */
public final class SpreadsheetArraySetter implements java.util.function.BiConsumer {
    /**
     * Held as the common XMLBeans base type so one class can serve every container; its runtime
     * type must match kind, and nothing checks this until accept runs.
     */
    public final org.apache.xmlbeans.impl.values.XmlComplexContentImpl target;
    /**
     * Cases 0 to 28 each name one container, and any value outside that range, negatives included,
     * falls into the default branch.
     */
    public final int kind;

    /**
     * Neither argument is checked here; a target that does not suit kind is only detected on the
     * first accept.
     */
    public SpreadsheetArraySetter(org.apache.xmlbeans.impl.values.XmlComplexContentImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * index must be a non-null Integer and value an instance of the selected list's element type;
     * a null value passes the cast, so its handling is left to the bean's setter.
     */
    @Override
    public final void accept(Object index, Object value) {
        switch (kind) {
            case 0 -> {
                // The index is unboxed first in every branch, so a bad index fails before the
                // value or target is examined.
                int i = (Integer) index;
                org.openxmlformats.schemas.spreadsheetml.x2006.main.CTPageField obj = (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTPageField) value;
                ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPageFieldsImpl) this.target).setPageFieldArray(i, obj);
            }
            // Kind 1 writes the index list of a pivot-area reference, the same list
            // PivotAreaRefGetter kind 0 reads by position.
            case 1 -> {
                int i = (Integer) index;
                org.openxmlformats.schemas.spreadsheetml.x2006.main.CTIndex obj = (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTIndex) value;
                ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotAreaReferenceImpl) this.target).setXArray(i, obj);
            }
            // Kind 2 pairs with PivotAreaReferencesGetter: that class reads or inserts references,
            // and this branch replaces one in place.
            case 2 -> {
                int i = (Integer) index;
                org.openxmlformats.schemas.spreadsheetml.x2006.main.CTPivotAreaReference obj = (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTPivotAreaReference) value;
                ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotAreaReferencesImpl) this.target).setReferenceArray(i, obj);
            }
            // Kind 3 replaces a pivot cache entry in the list that PivotCachesGetter reads and
            // grows.
            case 3 -> {
                int i = (Integer) index;
                org.openxmlformats.schemas.spreadsheetml.x2006.main.CTPivotCache obj = (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTPivotCache) value;
                ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotCachesImpl) this.target).setPivotCacheArray(i, obj);
            }
            // Kind 4 replaces an entry in the list of pivot fields that PivotFieldsGetter works
            // on.
            case 4 -> {
                int i = (Integer) index;
                org.openxmlformats.schemas.spreadsheetml.x2006.main.CTPivotField obj = (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTPivotField) value;
                ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotFieldsImpl) this.target).setPivotFieldArray(i, obj);
            }
            // Kind 5 writes whole protected-range entries on their container, whereas
            // ProtectedRangeSetter edits the descriptor list inside a single entry.
            case 5 -> {
                int i = (Integer) index;
                org.openxmlformats.schemas.spreadsheetml.x2006.main.CTProtectedRange obj = (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTProtectedRange) value;
                ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTProtectedRangesImpl) this.target).setProtectedRangeArray(i, obj);
            }
            case 6 -> {
                int i = (Integer) index;
                org.openxmlformats.schemas.spreadsheetml.x2006.main.CTField obj = (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTField) value;
                ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRowFieldsImpl) this.target).setFieldArray(i, obj);
            }
            // Kind 7 replaces a cell within one row, while kind 8 replaces a whole row within
            // sheet data.
            case 7 -> {
                int i = (Integer) index;
                org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCell obj = (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCell) value;
                ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRowImpl) this.target).setCArray(i, obj);
            }
            case 8 -> {
                int i = (Integer) index;
                org.openxmlformats.schemas.spreadsheetml.x2006.main.CTRow obj = (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTRow) value;
                ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetDataImpl) this.target).setRowArray(i, obj);
            }
            // Kinds 9 and 10 nest the same way: a selection inside one sheet view, then a sheet
            // view inside the sheet-views container.
            case 9 -> {
                int i = (Integer) index;
                org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSelection obj = (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSelection) value;
                ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetViewImpl) this.target).setSelectionArray(i, obj);
            }
            case 10 -> {
                int i = (Integer) index;
                org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSheetView obj = (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSheetView) value;
                ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetViewsImpl) this.target).setSheetViewArray(i, obj);
            }
            // Kind 11 replaces an entry in the sheets container.
            case 11 -> {
                int i = (Integer) index;
                org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSheet obj = (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSheet) value;
                ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetsImpl) this.target).setSheetArray(i, obj);
            }
            case 12 -> {
                int i = (Integer) index;
                org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSingleXmlCell obj = (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSingleXmlCell) value;
                ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSingleXmlCellsImpl) this.target).setSingleXmlCellArray(i, obj);
            }
            case 13 -> {
                int i = (Integer) index;
                org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSortCondition obj = (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSortCondition) value;
                ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSortStateImpl) this.target).setSortConditionArray(i, obj);
            }
            // Kind 14 takes a CTRst value, the element type of the si list on the CTSst container.
            case 14 -> {
                int i = (Integer) index;
                org.openxmlformats.schemas.spreadsheetml.x2006.main.CTRst obj = (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTRst) value;
                ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSstImpl) this.target).setSiArray(i, obj);
            }
            case 15 -> {
                int i = (Integer) index;
                org.openxmlformats.schemas.spreadsheetml.x2006.main.CTTableColumn obj = (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTTableColumn) value;
                ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableColumnsImpl) this.target).setTableColumnArray(i, obj);
            }
            case 16 -> {
                int i = (Integer) index;
                org.openxmlformats.schemas.spreadsheetml.x2006.main.CTTablePart obj = (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTTablePart) value;
                ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTablePartsImpl) this.target).setTablePartArray(i, obj);
            }
            case 17 -> {
                int i = (Integer) index;
                org.openxmlformats.schemas.spreadsheetml.x2006.main.CTTableStyleElement obj = (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTTableStyleElement) value;
                ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableStyleImpl) this.target).setTableStyleElementArray(i, obj);
            }
            case 18 -> {
                int i = (Integer) index;
                org.openxmlformats.schemas.spreadsheetml.x2006.main.CTTableStyle obj = (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTTableStyle) value;
                ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableStylesImpl) this.target).setTableStyleArray(i, obj);
            }
            // Kind 19 is the last spreadsheet case; from kind 20 on, both value and target types
            // come from the wordprocessingml package.
            case 19 -> {
                int i = (Integer) index;
                org.openxmlformats.schemas.spreadsheetml.x2006.main.CTFileRecoveryPr obj = (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTFileRecoveryPr) value;
                ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTWorkbookImpl) this.target).setFileRecoveryPrArray(i, obj);
            }
            // Kind 20 writes a CTLvl level inside an abstract numbering bean, whereas kind 26
            // writes the override list of a numbering bean, which holds CTNumLvl instead.
            case 20 -> {
                int i = (Integer) index;
                org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLvl obj = (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLvl) value;
                ((org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTAbstractNumImpl) this.target).setLvlArray(i, obj);
            }
            case 21 -> {
                int i = (Integer) index;
                org.openxmlformats.schemas.wordprocessingml.x2006.main.CTComment obj = (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTComment) value;
                ((org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCommentsImpl) this.target).setCommentArray(i, obj);
            }
            case 22 -> {
                int i = (Integer) index;
                org.openxmlformats.schemas.wordprocessingml.x2006.main.CTAttr obj = (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTAttr) value;
                ((org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCustomXmlPrImpl) this.target).setAttrArray(i, obj);
            }
            // Kinds 23 and 24 take the same CTFtnEdn value type, so the value cast cannot tell
            // them apart; only the target cast decides whether endnotes or footnotes are written.
            case 23 -> {
                int i = (Integer) index;
                org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFtnEdn obj = (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFtnEdn) value;
                ((org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTEndnotesImpl) this.target).setEndnoteArray(i, obj);
            }
            case 24 -> {
                int i = (Integer) index;
                org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFtnEdn obj = (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFtnEdn) value;
                ((org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFootnotesImpl) this.target).setFootnoteArray(i, obj);
            }
            case 25 -> {
                int i = (Integer) index;
                org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLsdException obj = (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLsdException) value;
                ((org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTLatentStylesImpl) this.target).setLsdExceptionArray(i, obj);
            }
            case 26 -> {
                int i = (Integer) index;
                org.openxmlformats.schemas.wordprocessingml.x2006.main.CTNumLvl obj = (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTNumLvl) value;
                ((org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTNumImpl) this.target).setLvlOverrideArray(i, obj);
            }
            // Kinds 27 and 28 both take CTSdtListItem, so only the target's type, combo box or
            // drop-down list, separates them.
            case 27 -> {
                int i = (Integer) index;
                org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtListItem obj = (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtListItem) value;
                ((org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtComboBoxImpl) this.target).setListItemArray(i, obj);
            }
            case 28 -> {
                int i = (Integer) index;
                org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtListItem obj = (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtListItem) value;
                ((org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtDropDownListImpl) this.target).setListItemArray(i, obj);
            }
            // Catches kind 29 and every other unmatched value, negatives included, so a kind meant
            // for another adapter ends up casting target to CTSdtEndPrImpl.
            default -> {
                int i = (Integer) index;
                org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRPr obj = (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRPr) value;
                ((org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtEndPrImpl) this.target).setRPrArray(i, obj);
            }
        }
    }

}
