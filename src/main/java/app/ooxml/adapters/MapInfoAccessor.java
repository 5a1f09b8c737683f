/*
 * Gives index-based access to the two repeated lists of a CTMapInfoImpl: mode 0 gets a schema,
 * mode 1 inserts one, mode 2 gets a map, and any other mode inserts a new map at that index.
 */
package app.ooxml.adapters;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTMapInfoImpl;

public final class MapInfoAccessor implements Function {
	public final int mode;
	public final CTMapInfoImpl receiver;

	public MapInfoAccessor(CTMapInfoImpl receiver, int mode) {
		this.mode = mode;
		this.receiver = receiver;
	}

	@Override
	public final Object apply(Object index) {
		int i = (int) index;
		switch(mode) {
		case 0:
			return receiver.getSchemaArray(i);
		case 1:
			return receiver.insertNewSchema(i);
		case 2:
			return receiver.getMapArray(i);
		default:
			return receiver.insertNewMap(i);
		}
	}
}
