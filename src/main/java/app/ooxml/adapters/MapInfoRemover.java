/*
 * Deletes one entry of a CTMapInfoImpl by index, from the schema list when mode is 0 and from the
 * map list for every other mode, so later entries in that list move down one place.
 */
package app.ooxml.adapters;

import java.util.function.Consumer;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTMapInfoImpl;

public final class MapInfoRemover implements Consumer {
	public final int mode;
	public final CTMapInfoImpl receiver;

	public MapInfoRemover(CTMapInfoImpl receiver, int mode) {
		this.mode = mode;
		this.receiver = receiver;
	}

	@Override
	public final void accept(Object index) {
		int i = (int) index;
		switch(mode) {
		case 0:
			receiver.removeSchema(i);
			return;
		default:
			receiver.removeMap(i);
			return;
		}
	}
}
