/*
 * Gives index-based access to two repeated lists of a CTWorksheetImpl: mode 0 gets a cols element,
 * mode 1 inserts one, mode 2 gets a conditional formatting entry, and any other mode inserts a new
 * one at that index.
 */
package app.ooxml.adapters;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTWorksheetImpl;

public final class WorksheetAccessor implements Function {
	public final int mode;
	public final CTWorksheetImpl receiver;

	public WorksheetAccessor(CTWorksheetImpl receiver, int mode) {
		this.mode = mode;
		this.receiver = receiver;
	}

	@Override
	public final Object apply(Object index) {
		int i = (int) index;
		switch(mode) {
		case 0:
			return receiver.getColsArray(i);
		case 1:
			return receiver.insertNewCols(i);
		case 2:
			return receiver.getConditionalFormattingArray(i);
		default:
			return receiver.insertNewConditionalFormatting(i);
		}
	}
}
