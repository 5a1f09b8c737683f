/*
 * Maps an index to a filter column of a CTAutoFilterImpl: mode 0 fetches the column already at
 * that position, and any other mode inserts a new empty column there and returns it.
 */
package app.ooxml.adapters;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTAutoFilterImpl;

public final class AutoFilterColumnAccessor implements Function {
	public final int mode;
	public final CTAutoFilterImpl receiver;

	public AutoFilterColumnAccessor(CTAutoFilterImpl receiver, int mode) {
		this.mode = mode;
		this.receiver = receiver;
	}

	@Override
	public final Object apply(Object index) {
		int i = (int) index;
		switch(mode) {
		case 0:
			return receiver.getFilterColumnArray(i);
		default:
			return receiver.insertNewFilterColumn(i);
		}
	}
}
