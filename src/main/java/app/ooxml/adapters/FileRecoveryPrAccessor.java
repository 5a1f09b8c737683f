/*
 * Gives index-based access to the file recovery properties of a CTWorkbookImpl; mode 0 reads the
 * existing entry, and any other mode inserts a new one at that index and returns it.
 */
package app.ooxml.adapters;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTWorkbookImpl;

public final class FileRecoveryPrAccessor implements Function {
	public final int mode;
	public final CTWorkbookImpl receiver;

	public FileRecoveryPrAccessor(CTWorkbookImpl receiver, int mode) {
		this.mode = mode;
		this.receiver = receiver;
	}

	@Override
	public final Object apply(Object index) {
		int i = (int) index;
		switch(mode) {
		case 0:
			return receiver.getFileRecoveryPrArray(i);
		default:
			return receiver.insertNewFileRecoveryPr(i);
		}
	}
}
