/*
 * Writes one author entry of a CTAuthorsImpl at a given index, with mode choosing between
 * replacing it with a String, inserting a new String at that position, or replacing it with a
 * typed STXstring value.
 */
package app.ooxml.adapters;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.sharedTypes.STXstring;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTAuthorsImpl;

public final class AuthorsSetter implements BiConsumer {
	public final int mode;
	public final CTAuthorsImpl receiver;

	public AuthorsSetter(CTAuthorsImpl receiver, int mode) {
		this.mode = mode;
		this.receiver = receiver;
	}

	@Override
	public final void accept(Object index, Object value) {
		// The boxed index is unboxed here, so a null or non-Integer index throws before anything
		// is written.
		int i = (int) index;
		switch(mode) {
		case 0:
			String author = (String) value;
			receiver.setAuthorArray(i, author);
			return;
		case 1:
			String insertedAuthor = (String) value;
			receiver.insertAuthor(i, insertedAuthor);
			return;
		// Every mode other than 0 and 1 lands here and requires an STXstring value.
		default:
			STXstring xstring = (STXstring) value;
			receiver.xsetAuthorArray(i, xstring);
			return;
		}
	}
}
