/*
 * Turns an index into a table column of a CTTableColumnsImpl, fetching the existing column for
 * mode 0 and otherwise inserting a new column at that position and returning it.
 */
package app.ooxml.adapters;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableColumnsImpl;

public final class TableColumnsAccessor implements Function {
	public final int mode;
	public final CTTableColumnsImpl receiver;

	public TableColumnsAccessor(CTTableColumnsImpl receiver, int mode) {
		this.mode = mode;
		this.receiver = receiver;
	}

	@Override
	public final Object apply(Object index) {
		int i = (int) index;
		switch(mode) {
		case 0:
			return receiver.getTableColumnArray(i);
		default:
			return receiver.insertNewTableColumn(i);
		}
	}
}
