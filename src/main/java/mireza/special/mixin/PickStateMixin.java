/*
 * Runs after every BlockStateBase.getCloneItemStack call and replaces its result with
 * StateCatalog.pickedStack, which receives this state and the vanilla stack.
 */
package mireza.special.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import mireza.special.StateCatalog;

@Mixin(BlockBehaviour.BlockStateBase.class)
public abstract class PickStateMixin {
    @Inject(method = "getCloneItemStack", at = @At("RETURN"), cancellable = true)
    private void specialPick(LevelReader world, BlockPos pos, boolean data, CallbackInfoReturnable<ItemStack> cir) {
        // The cast through Object is needed because the mixin class is not a BlockState subtype at
        // compile time.
        cir.setReturnValue(StateCatalog.pickedStack((BlockState) (Object) this, cir.getReturnValue()));
    }
}
