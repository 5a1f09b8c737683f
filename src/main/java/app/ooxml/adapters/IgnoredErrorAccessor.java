/*
 * Maps an index to an ignored-error entry of a CTIgnoredErrorsImpl, fetching the existing entry
 * for mode 0 and otherwise inserting a new one there, which pushes later entries up one place.
 */
package app.ooxml.adapters;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTIgnoredErrorsImpl;

public final class IgnoredErrorAccessor implements Function {
	public final int mode;
	public final CTIgnoredErrorsImpl receiver;

	public IgnoredErrorAccessor(CTIgnoredErrorsImpl receiver, int mode) {
		this.mode = mode;
		this.receiver = receiver;
	}

	@Override
	public final Object apply(Object index) {
		int i = (int) index;
		switch(mode) {
		case 0:
			return receiver.getIgnoredErrorArray(i);
		default:
			return receiver.insertNewIgnoredError(i);
		}
	}
}
