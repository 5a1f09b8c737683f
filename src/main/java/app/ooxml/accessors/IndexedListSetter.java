/*
 * Replaces the element at a given position in one of many XMLBeans-generated list containers
 * across DrawingML, custom properties, Office Math, PresentationML and SpreadsheetML. The target
 * is held as the common base XmlComplexContentImpl. The integer code decides both which concrete
 * container class the target is cast to and which element type the value is cast to. A code and a
 * target must therefore be built as a matching pair. Nothing is checked at construction, and a
 * mismatch surfaces only when accept runs, as a ClassCastException.
 */
package app.ooxml.accessors;

import java.util.function.BiConsumer;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.CTAdjPoint2D;
import org.openxmlformats.schemas.drawingml.x2006.main.CTOfficeArtExtension;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPath2D;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTableCell;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTableCol;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTableRow;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTableStyle;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraph;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextTabStop;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTOfficeArtExtensionListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DCubicBezierToImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTableGridImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTableImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTableRowImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTableStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTextBodyImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTextTabStopListImpl;
import org.openxmlformats.schemas.officeDocument.x2006.customProperties.CTProperty;
import org.openxmlformats.schemas.officeDocument.x2006.customProperties.impl.CTPropertiesImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTMC;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTMR;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMath;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMathArg;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTDImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTMCSImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTMImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTMRImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathParaImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.CTComment;
import org.openxmlformats.schemas.presentationml.x2006.main.CTCommentAuthor;
import org.openxmlformats.schemas.presentationml.x2006.main.CTEmbeddedFontListEntry;
import org.openxmlformats.schemas.presentationml.x2006.main.CTExtension;
import org.openxmlformats.schemas.presentationml.x2006.main.CTSlideIdListEntry;
import org.openxmlformats.schemas.presentationml.x2006.main.CTSlideMasterIdListEntry;
import org.openxmlformats.schemas.presentationml.x2006.main.CTTLTimeCondition;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTCommentAuthorListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTCommentListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTEmbeddedFontListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTExtensionListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTSlideIdListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTSlideMasterIdListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTLTimeConditionListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTBookView;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTBorder;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCacheField;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCalcCell;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCellWatch;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTField;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTXf;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTBookViewsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTBordersImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCacheFieldsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCalcChainImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCellStyleXfsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCellWatchesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCellXfsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTColFieldsImpl;

/**
 * Utility class for setting a given list item of a given object by its ordinal index
 */
public final class IndexedListSetter implements BiConsumer {

    /**
     * Held as the shared base type so that one class can serve every container kind; its real
     * class must match the code.
     */
    public final XmlComplexContentImpl target;
    /**
     * Selects the container class, the list and the element type together; 0 to 28 are named
     * cases, and every other value goes to the default.
     */
    public final int opcode;


    /**
     * Neither argument is validated here; a wrong pairing of target and code is detected only on
     * the first accept.
     */
    public IndexedListSetter(final XmlComplexContentImpl target,
                             final int opcode) {
        super();
        this.opcode = opcode;
        this.target = target;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void accept(final Object index,
                             final Object value) {
        // The index must be an Integer: null throws NullPointerException on unboxing, and any
        // other type throws ClassCastException before any element is touched.
        final int i = (int) index;
        // Each case casts the target first, then the value, and calls the generated setter, which
        // replaces the element at the index, so the index must refer to an existing element of
        // that list. For example, code 4 with index 1 replaces the second row of a CTTableImpl
        // target, while a CTTableRowImpl target with code 4 fails at the first cast.
        switch (opcode) {
            // Codes 0 to 8 cover DrawingML containers: extension lists, path geometry, table
            // grids, rows and cells, table styles, text paragraphs and tab stops.
            case 0:
                ((CTOfficeArtExtensionListImpl) target).setExtArray(i, (CTOfficeArtExtension) value);
                // Each case returns right after its setter, so control never falls through into
                // the next case's casts.
                return;
            case 1:
                ((CTPath2DCubicBezierToImpl) target).setPtArray(i, (CTAdjPoint2D) value);
                return;
            case 2:
                ((CTPath2DListImpl) target).setPathArray(i, (CTPath2D) value);
                return;
            case 3:
                ((CTTableGridImpl) target).setGridColArray(i, (CTTableCol) value);
                return;
            case 4:
                ((CTTableImpl) target).setTrArray(i, (CTTableRow) value);
                return;
            case 5:
                ((CTTableRowImpl) target).setTcArray(i, (CTTableCell) value);
                return;
            case 6:
                ((CTTableStyleListImpl) target).setTblStyleArray(i, (CTTableStyle) value);
                return;
            case 7:
                ((CTTextBodyImpl) target).setPArray(i, (CTTextParagraph) value);
                return;
            case 8:
                ((CTTextTabStopListImpl) target).setTabArray(i, (CTTextTabStop) value);
                return;
            // Code 9 is the only custom-properties container and replaces one property entry.
            case 9:
                ((CTPropertiesImpl) target).setPropertyArray(i, (CTProperty) value);
                return;
            // Codes 10 to 14 cover Office Math containers. Codes 10 and 13 both call setEArray
            // with the same element type but cast the target to different classes, so swapping
            // them throws ClassCastException.
            case 10:
                ((CTDImpl) target).setEArray(i, (CTOMathArg) value);
                return;
            case 11:
                ((CTMCSImpl) target).setMcArray(i, (CTMC) value);
                return;
            case 12:
                ((CTMImpl) target).setMrArray(i, (CTMR) value);
                return;
            case 13:
                ((CTMRImpl) target).setEArray(i, (CTOMathArg) value);
                return;
            case 14:
                ((CTOMathParaImpl) target).setOMathArray(i, (CTOMath) value);
                return;
            // Codes 15 to 21 cover PresentationML lists, such as comment authors, comments,
            // embedded fonts, slide and slide master ids and timing conditions.
            case 15:
                ((CTCommentAuthorListImpl) target).setCmAuthorArray(i, (CTCommentAuthor) value);
                return;
            case 16:
                ((CTCommentListImpl) target).setCmArray(i, (CTComment) value);
                return;
            case 17:
                ((CTEmbeddedFontListImpl) target).setEmbeddedFontArray(i, (CTEmbeddedFontListEntry) value);
                return;
            // Code 0 also calls setExtArray, but this list takes the PresentationML CTExtension
            // element type, so each code must match the kind of extension list the target is.
            case 18:
                ((CTExtensionListImpl) target).setExtArray(i, (CTExtension) value);
                return;
            case 19:
                ((CTSlideIdListImpl) target).setSldIdArray(i, (CTSlideIdListEntry) value);
                return;
            case 20:
                ((CTSlideMasterIdListImpl) target).setSldMasterIdArray(i, (CTSlideMasterIdListEntry) value);
                return;
            case 21:
                ((CTTLTimeConditionListImpl) target).setCondArray(i, (CTTLTimeCondition) value);
                return;
            // Codes 22 to 28 and the default cover SpreadsheetML containers.
            case 22:
                ((CTBookViewsImpl) target).setWorkbookViewArray(i, (CTBookView) value);
                return;
            case 23:
                ((CTBordersImpl) target).setBorderArray(i, (CTBorder) value);
                return;
            case 24:
                ((CTCacheFieldsImpl) target).setCacheFieldArray(i, (CTCacheField) value);
                return;
            case 25:
                ((CTCalcChainImpl) target).setCArray(i, (CTCalcCell) value);
                return;
            // Codes 26 and 28 both set a CTXf record, but 26 expects a CTCellStyleXfsImpl target
            // and 28 a CTCellXfsImpl target; these are separate classes and not interchangeable.
            case 26:
                ((CTCellStyleXfsImpl) target).setXfArray(i, (CTXf) value);
                return;
            case 27:
                ((CTCellWatchesImpl) target).setCellWatchArray(i, (CTCellWatch) value);
                return;
            case 28:
                ((CTCellXfsImpl) target).setXfArray(i, (CTXf) value);
                return;
            // Any code other than 0 to 28, including a negative one, assumes a CTColFieldsImpl
            // target; with any other target the cast throws ClassCastException and nothing is set.
            default:
                ((CTColFieldsImpl) target).setFieldArray(i, (CTField) value);
        }
    }
}
