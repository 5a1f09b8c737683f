/*
 * Removes a single child element, by position, from one list inside one of thirty
 * XMLBeans-generated complex types from DrawingML, math, custom properties, PresentationML and
 * SpreadsheetML. The constructor fixes both the concrete type the target is cast to and the child
 * list, so accept only needs the index. Selector numbers match ComplexListSizer case for case. A
 * sizer and a remover built on the same target with the same selector therefore read and cut the
 * same list, so a caller can check indexes or loop removals against a live count.
 */
package app.ooxml.accessors;

import java.util.function.Consumer;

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
 * Raw Consumer, so the argument type is not checked at compile time, only by the cast in accept.
 */
public final class ComplexListRemover implements Consumer {

	// picks the concrete element type and which child list to remove from
	public final int selector;
	/**
	 * Declared as the shared XMLBeans base class; its real subclass must be the one the selector
	 * casts to, or accept throws ClassCastException.
	 */
	public final XmlComplexContentImpl target;
	/**
	 * Nothing is checked here, so a null target or a mismatched selector only surfaces on the
	 * first accept call.
	 */
	public ComplexListRemover(XmlComplexContentImpl target, int selector) {
		this.selector = selector;
		this.target = target;
	}

	@Override
	public final void accept(Object arg) {
		// The argument must be an Integer: null throws NullPointerException on unboxing, and a
		// Long or any other type throws ClassCastException.
		final int idx = (int) arg;
		switch (selector) {
			// Example: selector 6 with arg 2 on a table holding three rows removes the third row,
			// after which ComplexListSizer with selector 6 reports 2. Removing from the middle
			// moves later siblings down one index, so a loop deleting several entries should walk
			// from the highest index down.
			case 0:
				((CTGradientStopListImpl) target).removeGs(idx);
				break;
			case 1:
				((CTLineStyleListImpl) target).removeLn(idx);
				break;
			case 2:
				((CTOfficeArtExtensionListImpl) target).removeExt(idx);
				break;
			case 3:
				((CTPath2DCubicBezierToImpl) target).removePt(idx);
				break;
			case 4:
				((CTPath2DListImpl) target).removePath(idx);
				break;
			case 5:
				((CTTableGridImpl) target).removeGridCol(idx);
				break;
			case 6:
				((CTTableImpl) target).removeTr(idx);
				break;
			case 7:
				((CTTableRowImpl) target).removeTc(idx);
				break;
			case 8:
				((CTTableStyleListImpl) target).removeTblStyle(idx);
				break;
			case 9:
				((CTTextBodyImpl) target).removeP(idx);
				break;
			case 10:
				((CTTextTabStopListImpl) target).removeTab(idx);
				break;
			case 11:
				((CTPropertiesImpl) target).removeProperty(idx);
				break;
			// Cases 12 and 15 call the same method name on different math types; the selector
			// alone decides which cast is used.
			case 12:
				((CTDImpl) target).removeE(idx);
				break;
			case 13:
				((CTMCSImpl) target).removeMc(idx);
				break;
			case 14:
				((CTMImpl) target).removeMr(idx);
				break;
			case 15:
				((CTMRImpl) target).removeE(idx);
				break;
			case 16:
				((CTOMathParaImpl) target).removeOMath(idx);
				break;
			case 17:
				((CTCommentAuthorListImpl) target).removeCmAuthor(idx);
				break;
			case 18:
				((CTCommentListImpl) target).removeCm(idx);
				break;
			case 19:
				((CTCustomerDataListImpl) target).removeCustData(idx);
				break;
			case 20:
				((CTEmbeddedFontListImpl) target).removeEmbeddedFont(idx);
				break;
			case 21:
				((CTExtensionListImpl) target).removeExt(idx);
				break;
			case 22:
				((CTSlideIdListImpl) target).removeSldId(idx);
				break;
			case 23:
				((CTSlideMasterIdListImpl) target).removeSldMasterId(idx);
				break;
			case 24:
				((CTTLTimeConditionListImpl) target).removeCond(idx);
				break;
			case 25:
				((CTAuthorsImpl) target).removeAuthor(idx);
				break;
			case 26:
				((CTAutoFilterImpl) target).removeFilterColumn(idx);
				break;
			case 27:
				((CTBookViewsImpl) target).removeWorkbookView(idx);
				break;
			case 28:
				((CTBordersImpl) target).removeBorder(idx);
				break;
			// Catch-all case: it needs a CTCacheFieldImpl target, so a stray selector on any other
			// type fails here with ClassCastException.
			default:
				((CTCacheFieldImpl) target).removeMpMap(idx);
				break;
		}
	}

}
