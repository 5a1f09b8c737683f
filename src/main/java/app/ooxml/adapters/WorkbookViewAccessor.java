/*
 * Resolves an index against the workbook views of a CTBookViewsImpl: mode 0 returns the existing
 * view, and every other mode inserts a new view at that index and returns it.
 */
package app.ooxml.adapters;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTBookViewsImpl;

public final class WorkbookViewAccessor implements Function {
	public final int mode;
	public final CTBookViewsImpl receiver;

	public WorkbookViewAccessor(CTBookViewsImpl receiver, int mode) {
		this.mode = mode;
		this.receiver = receiver;
	}

	@Override
	public final Object apply(Object index) {
		int i = (int) index;
		switch(mode) {
		case 0:
			return receiver.getWorkbookViewArray(i);
		default:
			return receiver.insertNewWorkbookView(i);
		}
	}
}
