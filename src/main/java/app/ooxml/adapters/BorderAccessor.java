/*
 * Turns an index into a border of a CTBordersImpl, reading the existing entry when mode is 0 and
 * otherwise inserting a fresh border at that position and returning it.
 */
package app.ooxml.adapters;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTBordersImpl;

public final class BorderAccessor implements Function {
	public final int mode;
	public final CTBordersImpl receiver;

	public BorderAccessor(CTBordersImpl receiver, int mode) {
		this.mode = mode;
		this.receiver = receiver;
	}

	@Override
	public final Object apply(Object index) {
		int i = (int) index;
		switch(mode) {
		case 0:
			return receiver.getBorderArray(i);
		default:
			return receiver.insertNewBorder(i);
		}
	}
}
