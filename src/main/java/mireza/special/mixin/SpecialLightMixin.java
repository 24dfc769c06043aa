/*
 * Hooks the return of LevelChunk.setBlockState and passes the chunk's level, the position, the
 * previous state and the requested state to SpecialLighting.changed.
 */
package mireza.special.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import mireza.special.SpecialLighting;

/** Reports every completed chunk block-state change to SpecialLighting. */
@Mixin(LevelChunk.class)
public abstract class SpecialLightMixin {
    @Shadow @Final private Level level;

    @Inject(method = "setBlockState", at = @At("RETURN"))
    private void specialRelight(BlockPos pos, BlockState state, int flags, CallbackInfoReturnable<BlockState> cir) {
        // A null return means the chunk changed nothing, so no call is made; otherwise the return
        // value is the old state.
        if (cir.getReturnValue() != null) {
            SpecialLighting.changed(level, pos, cir.getReturnValue(), state);
        }
    }
}
