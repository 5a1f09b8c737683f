/*
 * Replaces the schema or map held at an index of a CTMapInfoImpl, using the schema list for mode 0
 * and the map list for any other mode.
 */
package app.ooxml.adapters;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTMap;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSchema;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTMapInfoImpl;

public final class MapInfoSetter implements BiConsumer {
	public final int mode;
	public final CTMapInfoImpl receiver;

	public MapInfoSetter(CTMapInfoImpl receiver, int mode) {
		this.mode = mode;
		this.receiver = receiver;
	}

	@Override
	public final void accept(Object index, Object value) {
		// The index and the value are both cast before the write, so a value of the wrong element
		// type fails with a ClassCastException and the list stays as it was.
		int i = (int) index;
		switch(mode) {
		case 0:
			CTSchema schema = (CTSchema) value;
			receiver.setSchemaArray(i, schema);
			return;
		default:
			CTMap map = (CTMap) value;
			receiver.setMapArray(i, map);
			return;
		}
	}
}
