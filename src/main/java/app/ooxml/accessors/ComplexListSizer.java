/*
 * Reports how many children one list inside one of thirty XMLBeans-generated complex types
 * currently holds. The selector chosen at construction fixes the concrete cast and the list, and
 * get takes no argument, so each instance is bound to exactly one count. Numbering matches
 * ComplexListRemover case for case, so the two can be paired on the same target and selector to
 * keep removal indexes in range.
 */
package app.ooxml.accessors;

import java.util.function.Supplier;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTGradientStopListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTLineStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTOfficeArtExtensionListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DCubicBezierToImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTableGridImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTableImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTableRowImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTableStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTextBodyImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTextTabStopListImpl;
import org.openxmlformats.schemas.officeDocument.x2006.customProperties.impl.CTPropertiesImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTDImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTMCSImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTMImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTMRImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathParaImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTCommentAuthorListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTCommentListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTCustomerDataListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTEmbeddedFontListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTExtensionListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTSlideIdListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTSlideMasterIdListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTLTimeConditionListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTAuthorsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTAutoFilterImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTBookViewsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTBordersImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCacheFieldImpl;

/**
 * Raw Supplier, so callers receive the count as an Object holding an Integer and must cast it
 * back.
 */
public final class ComplexListSizer implements Supplier {

	// picks the concrete element type and which child list to count
	public final int selector;
	/**
	 * Shared XMLBeans base type; the cast in get throws ClassCastException if the real subclass
	 * does not fit the selector.
	 */
	public final XmlComplexContentImpl target;
	/**
	 * No validation here: a wrong pairing or a null target is only found when get first runs.
	 */
	public ComplexListSizer(XmlComplexContentImpl target, int selector) {
		this.selector = selector;
		this.target = target;
	}

	@Override
	public final Object get() {
		// Each call reads the live count from the target rather than caching it, so the value
		// follows inserts and removals made between calls; the int result is autoboxed to Integer.
		switch (selector) {
			case 0:
				return ((CTGradientStopListImpl) target).sizeOfGsArray();
			case 1:
				return ((CTLineStyleListImpl) target).sizeOfLnArray();
			case 2:
				return ((CTOfficeArtExtensionListImpl) target).sizeOfExtArray();
			case 3:
				return ((CTPath2DCubicBezierToImpl) target).sizeOfPtArray();
			case 4:
				return ((CTPath2DListImpl) target).sizeOfPathArray();
			case 5:
				return ((CTTableGridImpl) target).sizeOfGridColArray();
			case 6:
				// Example: a table with two tr children returns 2, so valid indexes for the
				// matching remover are 0 and 1; an empty table returns 0, leaving no valid index.
				return ((CTTableImpl) target).sizeOfTrArray();
			case 7:
				return ((CTTableRowImpl) target).sizeOfTcArray();
			case 8:
				return ((CTTableStyleListImpl) target).sizeOfTblStyleArray();
			case 9:
				return ((CTTextBodyImpl) target).sizeOfPArray();
			case 10:
				return ((CTTextTabStopListImpl) target).sizeOfTabArray();
			case 11:
				return ((CTPropertiesImpl) target).sizeOfPropertyArray();
			case 12:
				return ((CTDImpl) target).sizeOfEArray();
			case 13:
				return ((CTMCSImpl) target).sizeOfMcArray();
			case 14:
				return ((CTMImpl) target).sizeOfMrArray();
			case 15:
				// Same sizeOfEArray name as case 12 but on a different math type, so the two
				// selectors are not interchangeable.
				return ((CTMRImpl) target).sizeOfEArray();
			case 16:
				return ((CTOMathParaImpl) target).sizeOfOMathArray();
			case 17:
				return ((CTCommentAuthorListImpl) target).sizeOfCmAuthorArray();
			case 18:
				return ((CTCommentListImpl) target).sizeOfCmArray();
			case 19:
				return ((CTCustomerDataListImpl) target).sizeOfCustDataArray();
			case 20:
				return ((CTEmbeddedFontListImpl) target).sizeOfEmbeddedFontArray();
			case 21:
				return ((CTExtensionListImpl) target).sizeOfExtArray();
			case 22:
				return ((CTSlideIdListImpl) target).sizeOfSldIdArray();
			case 23:
				return ((CTSlideMasterIdListImpl) target).sizeOfSldMasterIdArray();
			case 24:
				return ((CTTLTimeConditionListImpl) target).sizeOfCondArray();
			case 25:
				return ((CTAuthorsImpl) target).sizeOfAuthorArray();
			case 26:
				return ((CTAutoFilterImpl) target).sizeOfFilterColumnArray();
			case 27:
				return ((CTBookViewsImpl) target).sizeOfWorkbookViewArray();
			case 28:
				return ((CTBordersImpl) target).sizeOfBorderArray();
			// Catch-all: any selector not listed above requires a CTCacheFieldImpl target.
			default:
				return ((CTCacheFieldImpl) target).sizeOfMpMapArray();
		}
	}

}
