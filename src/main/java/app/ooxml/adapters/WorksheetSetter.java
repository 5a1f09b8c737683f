/*
 * Replaces the entry at an index of a CTWorksheetImpl, writing a CTCols value into the cols list
 * for mode 0 and a CTConditionalFormatting value into the conditional formatting list for any
 * other mode.
 */
package app.ooxml.adapters;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCols;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTConditionalFormatting;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTWorksheetImpl;

public final class WorksheetSetter implements BiConsumer {
	public final int mode;
	public final CTWorksheetImpl receiver;

	public WorksheetSetter(CTWorksheetImpl receiver, int mode) {
		this.mode = mode;
		this.receiver = receiver;
	}

	@Override
	public final void accept(Object index, Object value) {
		// Both arguments are cast before anything is written, so a null index or a value of the
		// wrong type throws and leaves the worksheet unchanged.
		int i = (int) index;
		switch(mode) {
		case 0:
			CTCols cols = (CTCols) value;
			receiver.setColsArray(i, cols);
			return;
		default:
			CTConditionalFormatting formatting = (CTConditionalFormatting) value;
			receiver.setConditionalFormattingArray(i, formatting);
			return;
		}
	}
}
