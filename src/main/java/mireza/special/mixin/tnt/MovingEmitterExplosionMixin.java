/*
 * Cancels BlockBehaviour.onExplosionHit at its head, so none of the vanilla hit handling runs,
 * when the hit block is a moving piston carrying an emitter; other blocks fall through unchanged.
 */
package mireza.special.mixin.tnt;

import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.piston.PistonMovingBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import mireza.special.tnt.TntEmitterMod;

/**
 * Skips the explosion hit on a moving piston block whose moved payload is a TNT emitter.
 */
@Mixin(BlockBehaviour.class)
public abstract class MovingEmitterExplosionMixin {
    @Inject(method = "onExplosionHit", at = @At("HEAD"), cancellable = true)
    private void mireza$protectEmitterPayload(BlockState state, ServerLevel world, BlockPos pos,
            Explosion explosion, BiConsumer<ItemStack, BlockPos> drops, CallbackInfo ci) {
        // The instanceof pattern also fails when no block entity is present, letting the hit
        // proceed; the source-piston check excludes the piston's own moving head, so only pushed
        // payloads qualify, matching the resistance override.
        if (state.is(Blocks.MOVING_PISTON)
                && world.getBlockEntity(pos) instanceof PistonMovingBlockEntity moving
                && !moving.isSourcePiston()
                && moving.getMovedState().is(TntEmitterMod.BLOCK)) {
            ci.cancel();
        }
    }
}
