/*
 * Overrides ExplosionDamageCalculator.getBlockExplosionResistance at its head for a moving piston
 * block whose pushed payload is a TNT emitter, returning the largest float in place of the usual
 * lookup; every other block keeps the vanilla result.
 */
package mireza.special.mixin.tnt;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.piston.PistonMovingBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import mireza.special.tnt.TntEmitterMod;

/**
 * Gives a moving piston block carrying a TNT emitter the maximum explosion resistance.
 */
@Mixin(ExplosionDamageCalculator.class)
public abstract class MovingEmitterResistanceMixin {
    @Inject(method = "getBlockExplosionResistance", at = @At("HEAD"), cancellable = true)
    private void mireza$movingEmitterResistance(Explosion explosion, BlockGetter world, BlockPos pos,
            BlockState state, FluidState fluid, CallbackInfoReturnable<Optional<Float>> cir) {
        if (state.is(Blocks.MOVING_PISTON)
                && world.getBlockEntity(pos) instanceof PistonMovingBlockEntity moving
                && !moving.isSourcePiston()
                && moving.getMovedState().is(TntEmitterMod.BLOCK)) {
            // Setting the return value cancels the rest of the method; the conditions match the
            // onExplosionHit mixin, and without a block entity at the position the vanilla
            // resistance applies.
            cir.setReturnValue(Optional.of(Float.MAX_VALUE));
        }
    }
}
