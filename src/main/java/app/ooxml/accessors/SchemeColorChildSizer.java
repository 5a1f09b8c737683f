/*
 * Counts the children currently in one of 28 colour-transform lists of a scheme colour; the
 * selector fixes the list at construction, and get reads the count afresh on each call.
 */
package app.ooxml.accessors;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSchemeColorImpl;

public final class SchemeColorChildSizer implements Supplier {

	// picks which child list to count
	public final int selector;
	public final CTSchemeColorImpl target;
	public SchemeColorChildSizer(CTSchemeColorImpl target, int selector) {
		this.selector = selector;
		this.target = target;
	}

	@Override
	public final Object get() {
		// The int count comes back autoboxed as an Integer through a raw Supplier, so callers must
		// cast it. Example: a scheme colour with two shade children gives 2 for selector 7, so
		// valid remove indexes are 0 and 1.
		switch (selector) {
			case 0:
				return target.sizeOfHueOffArray();
			case 1:
				return target.sizeOfAlphaModArray();
			case 2:
				return target.sizeOfSatArray();
			case 3:
				return target.sizeOfAlphaOffArray();
			case 4:
				return target.sizeOfGammaArray();
			case 5:
				return target.sizeOfRedModArray();
			case 6:
				return target.sizeOfBlueModArray();
			case 7:
				return target.sizeOfShadeArray();
			case 8:
				return target.sizeOfRedOffArray();
			case 9:
				return target.sizeOfInvGammaArray();
			case 10:
				return target.sizeOfBlueArray();
			case 11:
				return target.sizeOfAlphaArray();
			case 12:
				return target.sizeOfBlueOffArray();
			case 13:
				return target.sizeOfSatModArray();
			case 14:
				return target.sizeOfLumModArray();
			case 15:
				return target.sizeOfRedArray();
			case 16:
				return target.sizeOfLumArray();
			case 17:
				return target.sizeOfInvArray();
			case 18:
				return target.sizeOfSatOffArray();
			case 19:
				return target.sizeOfHueModArray();
			case 20:
				return target.sizeOfGreenOffArray();
			case 21:
				return target.sizeOfLumOffArray();
			case 22:
				return target.sizeOfTintArray();
			case 23:
				return target.sizeOfHueArray();
			case 24:
				return target.sizeOfCompArray();
			case 25:
				return target.sizeOfGreenArray();
			case 26:
				return target.sizeOfGreenModArray();
			// Any value outside 0 to 26 counts gray children; the remover's default is greenMod
			// instead.
			default:
				return target.sizeOfGrayArray();
		}
	}

}
