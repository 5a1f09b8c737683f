/*
 * Reports the current number of schema entries (mode 0) or map entries (any other mode) in a
 * CTMapInfoImpl, read fresh on each call and returned as a boxed Integer.
 */
package app.ooxml.adapters;

import java.util.function.Supplier;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTMapInfoImpl;

public final class MapInfoSizeSupplier implements Supplier {
	public final int mode;
	public final CTMapInfoImpl receiver;

	public MapInfoSizeSupplier(CTMapInfoImpl receiver, int mode) {
		this.mode = mode;
		this.receiver = receiver;
	}

	@Override
	public final Object get() {
		switch(mode) {
		case 0:
			return receiver.sizeOfSchemaArray();
		default:
			return receiver.sizeOfMapArray();
		}
	}
}
