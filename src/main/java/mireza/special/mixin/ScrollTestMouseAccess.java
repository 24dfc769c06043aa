/*
 * Accessor mixin that exposes a setter for MouseHandler's mouseGrabbed field.
 */
package mireza.special.mixin;

import net.minecraft.client.MouseHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(MouseHandler.class)
public interface ScrollTestMouseAccess {
	@Accessor("mouseGrabbed")
	void mireza$setMouseGrabbed(boolean grabbed);
}
