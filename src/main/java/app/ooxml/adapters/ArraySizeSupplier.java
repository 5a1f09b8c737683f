/*
 * Reports, on each get call, how many repeated child elements of one kind a generated XMLBeans
 * spreadsheet or word-processing element currently holds, so callers can read a live count through
 * a plain Supplier. The receiver and mode fixed at construction decide both the concrete class the
 * receiver is cast to and which sizeOf method is called. Nothing is cached, so each call reflects
 * the element as it is at that moment. The int count comes back autoboxed as an Integer, because
 * the raw Supplier returns Object.
 */
package app.ooxml.adapters;

import java.util.function.Supplier;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTIconSetImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTIgnoredErrorsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTIndexedColorsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTItemsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTMergeCellsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTNumFmtsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTOleObjectsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPageBreakImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPageFieldsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotAreaReferenceImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotAreaReferencesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotCacheRecordsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotCachesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotFieldsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTProtectedRangeImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTProtectedRangesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRowFieldsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRowImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetDataImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetViewsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSingleXmlCellsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSortStateImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSstImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableColumnsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTablePartsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableStyleImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableStylesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTWorkbookImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTAbstractNumImpl;

/**
 * Instances never change after construction, and the receiver and mode have to agree with each
 * other: a mismatch only shows up when get runs, as a ClassCastException from the cast.
 */
public final class ArraySizeSupplier implements Supplier {
	/**
	 * Codes 0 to 28 pick one of the spreadsheet types; any other int, negative values included,
	 * takes the default branch.
	 */
	public final int mode;
	/**
	 * Held as the shared XMLBeans base type so that one class can serve all thirty element types;
	 * get recovers the matching subtype by casting.
	 */
	public final XmlComplexContentImpl receiver;

	/**
	 * No checks are made here, so a wrong mode or a null receiver is only noticed later, when get
	 * is called.
	 */
	public ArraySizeSupplier(XmlComplexContentImpl receiver, int mode) {
		this.mode = mode;
		this.receiver = receiver;
	}

	@Override
	public final Object get() {
		// mode selects which concrete element type the receiver is cast to
		switch(mode) {
		// Worked case: a CTSheetDataImpl receiver built with mode 18 returns its row count, while
		// the same receiver built with mode 17 fails the CTRowImpl cast.
		case 0:
			return ((CTIconSetImpl) receiver).sizeOfCfvoArray();
		case 1:
			return ((CTIgnoredErrorsImpl) receiver).sizeOfIgnoredErrorArray();
		case 2:
			return ((CTIndexedColorsImpl) receiver).sizeOfRgbColorArray();
		case 3:
			return ((CTItemsImpl) receiver).sizeOfItemArray();
		case 4:
			return ((CTMergeCellsImpl) receiver).sizeOfMergeCellArray();
		case 5:
			return ((CTNumFmtsImpl) receiver).sizeOfNumFmtArray();
		case 6:
			return ((CTOleObjectsImpl) receiver).sizeOfOleObjectArray();
		case 7:
			return ((CTPageBreakImpl) receiver).sizeOfBrkArray();
		case 8:
			return ((CTPageFieldsImpl) receiver).sizeOfPageFieldArray();
		case 9:
			return ((CTPivotAreaReferenceImpl) receiver).sizeOfXArray();
		case 10:
			return ((CTPivotAreaReferencesImpl) receiver).sizeOfReferenceArray();
		case 11:
			return ((CTPivotCacheRecordsImpl) receiver).sizeOfRArray();
		case 12:
			return ((CTPivotCachesImpl) receiver).sizeOfPivotCacheArray();
		case 13:
			return ((CTPivotFieldsImpl) receiver).sizeOfPivotFieldArray();
		case 14:
			return ((CTProtectedRangeImpl) receiver).sizeOfSecurityDescriptorArray();
		case 15:
			return ((CTProtectedRangesImpl) receiver).sizeOfProtectedRangeArray();
		case 16:
			return ((CTRowFieldsImpl) receiver).sizeOfFieldArray();
		case 17:
			return ((CTRowImpl) receiver).sizeOfCArray();
		case 18:
			return ((CTSheetDataImpl) receiver).sizeOfRowArray();
		case 19:
			return ((CTSheetViewsImpl) receiver).sizeOfSheetViewArray();
		case 20:
			return ((CTSheetsImpl) receiver).sizeOfSheetArray();
		case 21:
			return ((CTSingleXmlCellsImpl) receiver).sizeOfSingleXmlCellArray();
		case 22:
			return ((CTSortStateImpl) receiver).sizeOfSortConditionArray();
		case 23:
			return ((CTSstImpl) receiver).sizeOfSiArray();
		case 24:
			return ((CTTableColumnsImpl) receiver).sizeOfTableColumnArray();
		case 25:
			return ((CTTablePartsImpl) receiver).sizeOfTablePartArray();
		case 26:
			return ((CTTableStyleImpl) receiver).sizeOfTableStyleElementArray();
		case 27:
			return ((CTTableStylesImpl) receiver).sizeOfTableStyleArray();
		case 28:
			return ((CTWorkbookImpl) receiver).sizeOfFileRecoveryPrArray();
		// Catch-all for every mode not listed above, so mode 29 and mode -1 alike expect a
		// word-processing CTAbstractNumImpl receiver and return its lvl count.
		default:
			return ((CTAbstractNumImpl) receiver).sizeOfLvlArray();
		}
	}
}
