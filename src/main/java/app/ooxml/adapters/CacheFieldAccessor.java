/*
 * Resolves an index against the cache field list of a CTCacheFieldsImpl: mode 0 returns the field
 * already stored there, and every other mode inserts a new field at that index.
 */
package app.ooxml.adapters;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCacheFieldsImpl;

public final class CacheFieldAccessor implements Function {
	public final int mode;
	public final CTCacheFieldsImpl receiver;

	public CacheFieldAccessor(CTCacheFieldsImpl receiver, int mode) {
		this.mode = mode;
		this.receiver = receiver;
	}

	@Override
	public final Object apply(Object index) {
		int i = (int) index;
		switch(mode) {
		case 0:
			return receiver.getCacheFieldArray(i);
		default:
			return receiver.insertNewCacheField(i);
		}
	}
}
