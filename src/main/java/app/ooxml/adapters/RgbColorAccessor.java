/*
 * Maps an index to an RGB color of a CTIndexedColorsImpl; mode 0 reads the color stored there, and
 * any other mode inserts a new color at that position, shifting later colors up.
 */
package app.ooxml.adapters;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTIndexedColorsImpl;

public final class RgbColorAccessor implements Function {
	public final int mode;
	public final CTIndexedColorsImpl receiver;

	public RgbColorAccessor(CTIndexedColorsImpl receiver, int mode) {
		this.mode = mode;
		this.receiver = receiver;
	}

	@Override
	public final Object apply(Object index) {
		int i = (int) index;
		switch(mode) {
		case 0:
			return receiver.getRgbColorArray(i);
		default:
			return receiver.insertNewRgbColor(i);
		}
	}
}
