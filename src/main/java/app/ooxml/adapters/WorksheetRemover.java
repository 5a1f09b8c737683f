/*
 * Removes one entry of a CTWorksheetImpl by index, from the cols list when mode is 0 and from the
 * conditional formatting list for every other mode, so later entries in that list move down one
 * place.
 */
package app.ooxml.adapters;

import java.util.function.Consumer;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTWorksheetImpl;

public final class WorksheetRemover implements Consumer {
	public final int mode;
	public final CTWorksheetImpl receiver;

	public WorksheetRemover(CTWorksheetImpl receiver, int mode) {
		this.mode = mode;
		this.receiver = receiver;
	}

	@Override
	public final void accept(Object index) {
		int i = (int) index;
		switch(mode) {
		case 0:
			receiver.removeCols(i);
			return;
		default:
			receiver.removeConditionalFormatting(i);
			return;
		}
	}
}
