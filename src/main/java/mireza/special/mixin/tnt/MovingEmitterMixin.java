/*
 * Before each tick of a moving piston block entity on the server, registers its position with
 * EmitterClock.track when the moved block is an enabled TNT emitter; client levels are skipped.
 */
package mireza.special.mixin.tnt;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.piston.PistonMovingBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import mireza.special.tnt.EmitterClock;
import mireza.special.tnt.TntEmitterBlock;
import mireza.special.tnt.TntEmitterMod;

@Mixin(PistonMovingBlockEntity.class)
public abstract class MovingEmitterMixin {
    @Inject(method = "tick", at = @At("HEAD"))
    private static void astra$trackPayload(Level world, BlockPos pos, BlockState state,
            PistonMovingBlockEntity moving, CallbackInfo ci) {
        // Because this runs on every tick of the move, track may receive the same position
        // repeatedly; the is() check must come before reading ENABLED, since getValue throws for a
        // state without that property.
        if (world instanceof ServerLevel server
                && !moving.isSourcePiston()
                && moving.getMovedState().is(TntEmitterMod.BLOCK)
                && moving.getMovedState().getValue(TntEmitterBlock.ENABLED)) {
            EmitterClock.track(server, pos);
        }
    }
}
