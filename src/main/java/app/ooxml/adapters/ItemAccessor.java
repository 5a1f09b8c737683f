/*
 * Resolves an index to an item of a CTItemsImpl, reading the existing item when mode is 0 and
 * inserting a new item at that position for any other mode.
 */
package app.ooxml.adapters;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTItemsImpl;

public final class ItemAccessor implements Function {
	public final int mode;
	public final CTItemsImpl receiver;

	public ItemAccessor(CTItemsImpl receiver, int mode) {
		this.mode = mode;
		this.receiver = receiver;
	}

	@Override
	public final Object apply(Object index) {
		int i = (int) index;
		switch(mode) {
		case 0:
			return receiver.getItemArray(i);
		default:
			return receiver.insertNewItem(i);
		}
	}
}
