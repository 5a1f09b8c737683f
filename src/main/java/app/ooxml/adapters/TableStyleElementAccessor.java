/*
 * Maps an index to a style element of a CTTableStyleImpl; mode 0 fetches the element stored there,
 * and any other mode inserts a fresh element at that index and returns it.
 */
package app.ooxml.adapters;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableStyleImpl;

public final class TableStyleElementAccessor implements Function {
	public final int mode;
	public final CTTableStyleImpl receiver;

	public TableStyleElementAccessor(CTTableStyleImpl receiver, int mode) {
		this.mode = mode;
		this.receiver = receiver;
	}

	@Override
	public final Object apply(Object index) {
		int i = (int) index;
		switch(mode) {
		case 0:
			return receiver.getTableStyleElementArray(i);
		default:
			return receiver.insertNewTableStyleElement(i);
		}
	}
}
