/*
 * Turns mouse-wheel input into spectator flying-speed changes, running before vanilla onScroll and
 * cancelling it only when it handles the scroll.
 */
package mireza.special.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Abilities;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = MouseHandler.class, priority = 2000)
public abstract class SpectatorScrollMixin {
    @Inject(method = "onScroll", at = @At("HEAD"), cancellable = true)
    private void mireza$spectatorSpeed(long window, double horizontal, double vertical, CallbackInfo ci) {
        Minecraft client = Minecraft.getInstance();
        // Falls through to vanilla scrolling for other windows, no player, non-spectators, an open
        // screen, a free cursor or purely horizontal scroll.
        if (window != client.getWindow().handle() || client.player == null
                || !client.player.isSpectator() || client.gui.screen() != null
                || !client.mouseHandler.isMouseGrabbed() || vertical == 0.0) {
            return;
        }

        // Leave scrolling to the open spectator menu unless the middle button is held.
        boolean held = client.mouseHandler.isMiddlePressed();
        if (client.gui.hud.getSpectatorGui().isMenuActive() && !held) {
            return;
        }

        // Discrete scrolling counts each event as one step in its direction; either way the step
        // is then scaled by wheel sensitivity.
        double steps = client.options.discreteMouseScroll().get() ? Math.signum(vertical) : vertical;
        steps *= client.options.mouseWheelSensitivity().get();

        Abilities abilities = client.player.getAbilities();
        // Each step adds 0.005, clamped to 0 to 0.2; from 0.05, one step at sensitivity 1 gives
        // 0.055, shown as round(0.055 / 0.05 * 100) = 110.
        float speed = Mth.clamp(abilities.getFlyingSpeed() + (float) (steps * 0.005), 0.0f, 0.2f);
        abilities.setFlyingSpeed(speed);
        client.gui.hud.setOverlayMessage(
                Component.translatable("message.mireza_special.spectator_speed", Math.round(speed / 0.05f * 100)),
                false);
        ci.cancel();
    }
}
