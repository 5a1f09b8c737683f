/*
 * Resolves an index to a table style of a CTTableStylesImpl, reading the existing style when mode
 * is 0 and inserting a new style at that position for any other mode.
 */
package app.ooxml.adapters;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableStylesImpl;

public final class TableStyleAccessor implements Function {
	public final int mode;
	public final CTTableStylesImpl receiver;

	public TableStyleAccessor(CTTableStylesImpl receiver, int mode) {
		this.mode = mode;
		this.receiver = receiver;
	}

	@Override
	public final Object apply(Object index) {
		int i = (int) index;
		switch(mode) {
		case 0:
			return receiver.getTableStyleArray(i);
		default:
			return receiver.insertNewTableStyle(i);
		}
	}
}
