/*
 * Resolves an index against the mpMap list of a CTCacheFieldImpl: mode 0 returns the existing
 * entry, and every other mode inserts a new one at that index and returns it.
 */
package app.ooxml.adapters;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCacheFieldImpl;

public final class MpMapAccessor implements Function {
	public final int mode;
	public final CTCacheFieldImpl receiver;

	public MpMapAccessor(CTCacheFieldImpl receiver, int mode) {
		this.mode = mode;
		this.receiver = receiver;
	}

	@Override
	public final Object apply(Object index) {
		int i = (int) index;
		switch(mode) {
		case 0:
			return receiver.getMpMapArray(i);
		default:
			return receiver.insertNewMpMap(i);
		}
	}
}
