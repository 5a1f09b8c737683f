/*
 * Reads or creates colour-transform children of an HSL colour by position. The selector, fixed at
 * construction, picks both the child list and the operation: some values return the existing child
 * at the index, and others insert a fresh empty child there and return it.
 */
package app.ooxml.accessors;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTHslColorImpl;

public final class HslColorChildAccessor implements Function {

	// picks which child element to get or insert at the given index
	public final int selector;
	public final CTHslColorImpl target;
	public HslColorChildAccessor(CTHslColorImpl target, int selector) {
		this.selector = selector;
		this.target = target;
	}

	@Override
	public final Object apply(Object arg) {
		final int idx = (int) arg;
		// Each of the fifteen lists here has one get value and one insert value, not always
		// adjacent: redOff is read with 0 but inserted with 25, and hue is read with 5 but
		// inserted with 14.
		switch (selector) {
			case 0:
				return target.getRedOffArray(idx);
			case 1:
				return target.getLumModArray(idx);
			case 2:
				// Inserting at idx pushes the child already there, and any after it, up one
				// position, so an index read earlier now points to the new element.
				return target.insertNewLumMod(idx);
			case 3:
				return target.getHueOffArray(idx);
			case 4:
				return target.insertNewHueOff(idx);
			case 5:
				return target.getHueArray(idx);
			case 6:
				return target.getRedModArray(idx);
			case 7:
				return target.insertNewRedMod(idx);
			case 8:
				return target.getInvGammaArray(idx);
			case 9:
				return target.insertNewInvGamma(idx);
			case 10:
				return target.getSatArray(idx);
			case 11:
				return target.insertNewSat(idx);
			case 12:
				return target.getGrayArray(idx);
			case 13:
				return target.insertNewGray(idx);
			case 14:
				return target.insertNewHue(idx);
			case 15:
				return target.getAlphaModArray(idx);
			case 16:
				return target.insertNewAlphaMod(idx);
			case 17:
				return target.getGreenArray(idx);
			case 18:
				return target.insertNewGreen(idx);
			case 19:
				return target.getAlphaOffArray(idx);
			case 20:
				return target.insertNewAlphaOff(idx);
			case 21:
				return target.getGreenOffArray(idx);
			case 22:
				return target.insertNewGreenOff(idx);
			case 23:
				return target.getBlueModArray(idx);
			case 24:
				return target.insertNewBlueMod(idx);
			case 25:
				return target.insertNewRedOff(idx);
			case 26:
				return target.getSatModArray(idx);
			case 27:
				return target.insertNewSatMod(idx);
			case 28:
				return target.getShadeArray(idx);
			default:
				return target.insertNewShade(idx);
		}
	}

}
