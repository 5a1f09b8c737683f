/*
 * Replaces one element of a blip's effect list by position: the selector fixed at construction
 * chooses the alpha-modulate-fixed list or the duotone list, and each accept call passes the index
 * first and the new effect second.
 */
package app.ooxml.accessors;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTAlphaModulateFixedEffect;
import org.openxmlformats.schemas.drawingml.x2006.main.CTDuotoneEffect;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBlipImpl;

public final class BlipEffectSetter implements BiConsumer {

	// 0 sets an alpha modulate fixed effect, anything else a duotone effect
	public final int selector;
	public final CTBlipImpl target;
	public BlipEffectSetter(CTBlipImpl target, int selector) {
		this.selector = selector;
		this.target = target;
	}

	@Override
	public final void accept(Object arg1, Object arg2) {
		// Needs a boxed Integer; null fails on unboxing.
		final int idx = (int) arg1;
		switch (selector) {
			case 0:
				var alpha = (CTAlphaModulateFixedEffect) arg2;
				target.setAlphaModFixArray(idx, alpha);
				break;
			default:
				var mod = (CTDuotoneEffect) arg2;
				target.setDuotoneArray(idx, mod);
		}
	}
}
