/*
 * Removes one child, by position, from one of 28 colour-transform lists of a scheme colour, with
 * the list fixed by the selector at construction.
 */
package app.ooxml.accessors;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSchemeColorImpl;

public final class SchemeColorChildRemover implements Consumer {

	// picks which child list to remove from
	public final int selector;
	public final CTSchemeColorImpl target;
	public SchemeColorChildRemover(CTSchemeColorImpl target, int selector) {
		this.selector = selector;
		this.target = target;
	}

	@Override
	public final void accept(Object arg) {
		// Null or non-Integer arguments fail at this cast.
		final int idx = (int) arg;
		// This class and SchemeColorChildSizer cover the same 28 lists and agree on values 0 to 13
		// and 17 to 24, but not on 14, 15, 16, 25, 26 or the default. For example, 14 removes lum
		// here while the sizer's 14 counts lumMod, so pair them by list, not by number.
		switch (selector) {
			case 0:
				target.removeHueOff(idx);
				break;
			case 1:
				target.removeAlphaMod(idx);
				break;
			case 2:
				target.removeSat(idx);
				break;
			case 3:
				target.removeAlphaOff(idx);
				break;
			case 4:
				target.removeGamma(idx);
				break;
			case 5:
				target.removeRedMod(idx);
				break;
			case 6:
				target.removeBlueMod(idx);
				break;
			case 7:
				target.removeShade(idx);
				break;
			case 8:
				target.removeRedOff(idx);
				break;
			case 9:
				target.removeInvGamma(idx);
				break;
			case 10:
				target.removeBlue(idx);
				break;
			case 11:
				target.removeAlpha(idx);
				break;
			case 12:
				target.removeBlueOff(idx);
				break;
			case 13:
				target.removeSatMod(idx);
				break;
			case 14:
				target.removeLum(idx);
				break;
			case 15:
				target.removeLumMod(idx);
				break;
			case 16:
				target.removeRed(idx);
				break;
			case 17:
				target.removeInv(idx);
				break;
			case 18:
				target.removeSatOff(idx);
				break;
			case 19:
				target.removeHueMod(idx);
				break;
			case 20:
				target.removeGreenOff(idx);
				break;
			case 21:
				target.removeLumOff(idx);
				break;
			case 22:
				target.removeTint(idx);
				break;
			case 23:
				target.removeHue(idx);
				break;
			case 24:
				target.removeComp(idx);
				break;
			case 25:
				target.removeGray(idx);
				break;
			case 26:
				target.removeGreen(idx);
				break;
			// Every value outside 0 to 26 removes from greenMod.
			default:
				target.removeGreenMod(idx);
				break;
		}
	}
}
