/*
 * Reads or creates colour-transform children of a scheme colour by index. The selector fixed at
 * construction chooses both the child list and whether to fetch an existing child or insert a new
 * empty one and return it.
 */
package app.ooxml.accessors;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSchemeColorImpl;

public final class SchemeColorChildAccessor implements Function {

	// picks which child element to get or insert at the given index
	public final int selector;
	public final CTSchemeColorImpl target;
	public SchemeColorChildAccessor(CTSchemeColorImpl target, int selector) {
		this.selector = selector;
		this.target = target;
	}

	@Override
	public final Object apply(Object arg) {
		// The index must be a boxed Integer.
		final int idx = (int) arg;
		// Get and insert values for one list are not always adjacent: lum is read with 0 but
		// inserted with 25, and redOff is read with 5 but inserted with 14. These numbers are
		// assigned independently of SchemeColorChildRemover and SchemeColorChildSizer.
		switch (selector) {
			case 0:
				return target.getLumArray(idx);
			case 1:
				return target.getHueOffArray(idx);
			case 2:
				return target.insertNewHueOff(idx);
			case 3:
				return target.getAlphaModArray(idx);
			case 4:
				return target.insertNewAlphaMod(idx);
			case 5:
				return target.getRedOffArray(idx);
			case 6:
				return target.getSatArray(idx);
			case 7:
				return target.insertNewSat(idx);
			case 8:
				return target.getAlphaOffArray(idx);
			case 9:
				return target.insertNewAlphaOff(idx);
			case 10:
				return target.getGammaArray(idx);
			case 11:
				return target.insertNewGamma(idx);
			case 12:
				return target.getRedModArray(idx);
			case 13:
				return target.insertNewRedMod(idx);
			case 14:
				return target.insertNewRedOff(idx);
			case 15:
				return target.getBlueModArray(idx);
			case 16:
				return target.insertNewBlueMod(idx);
			case 17:
				return target.getShadeArray(idx);
			case 18:
				return target.insertNewShade(idx);
			case 19:
				return target.getInvGammaArray(idx);
			case 20:
				return target.insertNewInvGamma(idx);
			case 21:
				return target.getBlueArray(idx);
			case 22:
				return target.insertNewBlue(idx);
			case 23:
				return target.getAlphaArray(idx);
			case 24:
				return target.insertNewAlpha(idx);
			case 25:
				return target.insertNewLum(idx);
			case 26:
				return target.getBlueOffArray(idx);
			case 27:
				return target.insertNewBlueOff(idx);
			case 28:
				return target.getSatModArray(idx);
			// Any selector outside 0 to 28 lands here and inserts a satMod child.
			default:
				return target.insertNewSatMod(idx);
		}
	}

}
