/*
 * Gives index-based access to the table parts of a CTTablePartsImpl: mode 0 returns the part
 * already at that index, and every other mode inserts a new part there.
 */
package app.ooxml.adapters;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTablePartsImpl;

public final class TablePartAccessor implements Function {
	public final int mode;
	public final CTTablePartsImpl receiver;

	public TablePartAccessor(CTTablePartsImpl receiver, int mode) {
		this.mode = mode;
		this.receiver = receiver;
	}

	@Override
	public final Object apply(Object index) {
		int i = (int) index;
		switch(mode) {
		case 0:
			return receiver.getTablePartArray(i);
		default:
			return receiver.insertNewTablePart(i);
		}
	}
}
