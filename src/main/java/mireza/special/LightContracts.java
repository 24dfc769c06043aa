/*
 * Drives a staged lighting scenario at fixed positions: each call to stage performs one step, and
 * brightness reads the light value that step should affect. Stages 0–1 place and remove a level-15
 * light block in cleared air. Stages 2–3 place and remove stone inside a stone shell lit by
 * glowstone. Stage 4 builds a stone shaft, and any other stage roofs it over. Calls are expected
 * in ascending order, because later stages rely on areas that earlier stages cleared or built.
 */
package mireza.special;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class LightContracts {
    private static final BlockPos POS = new BlockPos(32, 240, 32);

    public static void stage(ServerPlayer player, int stage) {
        ServerLevel level = player.level();
        // Loads the chunk holding POS and the chunk 16 blocks east before any block there is set
        // or read.
        level.getChunk(POS);
        level.getChunk(POS.offset(16, 0, 0));
        if (stage == 0) {
            player.getAbilities().flying = true;
            player.onUpdateAbilities();
            // Puts the player three blocks above POS, centred on the block.
            player.connection.teleport(32.5, 243.0, 32.5, 0.0f, 0.0f);
            for (int x = -4; x <= 4; x++)
                for (int y = -4; y <= 4; y++)
                    for (int z = -4; z <= 4; z++)
                        level.setBlock(POS.offset(x, y, z), Blocks.AIR.defaultBlockState(), 530);
            BlockState lightState = Blocks.LIGHT.defaultBlockState().setValue(BlockStateProperties.LEVEL, 15);
            ItemStack lightItem = StateCatalog.iconStack(lightState);
            place(player, lightItem, POS);
        } else if (stage == 1) {
            level.setBlock(POS, Blocks.AIR.defaultBlockState(), 3);
        } else if (stage == 2) {
            for (int x = -4; x <= 4; x++)
                for (int y = -4; y <= 4; y++)
                    for (int z = -4; z <= 4; z++)
                        if (Math.abs(x) == 4 || Math.abs(y) == 4 || Math.abs(z) == 4)
                            level.setBlock(POS.offset(x, y, z), Blocks.STONE.defaultBlockState(), 530);
            level.setBlock(POS.offset(2, 0, 0), Blocks.GLOWSTONE.defaultBlockState(), 3);
            place(player, StateCatalog.iconStack(Blocks.STONE.defaultBlockState()), POS);
        } else if (stage == 3) {
            level.setBlock(POS, Blocks.AIR.defaultBlockState(), 3);
        } else if (stage == 4) {
            player.connection.teleport(64.5, 243.0, 32.5, 0.0f, 0.0f);
            for (int x = -4; x <= 4; x++)
                for (int y = 220; y <= 260; y++)
                    for (int z = -4; z <= 4; z++) {
                        BlockPos pos = new BlockPos(64 + x, y, 32 + z);
                        level.getChunk(pos);
                        // Walls at x or z offset ±4 and a floor at y 220 enclose an air shaft that
                        // stays open through y 260.
                        level.setBlock(pos, Math.abs(x) == 4 || Math.abs(z) == 4 || y == 220 ? Blocks.STONE.defaultBlockState() : Blocks.AIR.defaultBlockState(), 530);
                    }
        } else {
            // Any stage other than 0–4 lands here and places stone across the 9×9 area at y 260
            // above the shaft.
            for (int x = -4; x <= 4; x++)
                for (int z = -4; z <= 4; z++)
                    place(player, StateCatalog.iconStack(Blocks.STONE.defaultBlockState()), new BlockPos(64 + x, 260, 32 + z));
        }
    }

    private static void place(ServerPlayer player, ItemStack stack, BlockPos target) {
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(target), Direction.UP, target, false);
        ((BlockItem) stack.getItem()).place(new BlockPlaceContext(player, InteractionHand.MAIN_HAND, stack, hit));
    }

    public static int brightness(ServerPlayer player, int stage) {
        var layer = stage < 4 ? LightLayer.BLOCK : LightLayer.SKY;
        // Stages 0–1 read the block beside the light because POS itself holds the light, stages
        // 2–3 read POS, and later stages read sky light inside the shaft four blocks above its
        // floor.
        BlockPos pos = stage < 2 ? POS.east() : stage < 4 ? POS : new BlockPos(64, 224, 32);
        return player.level().getBrightness(layer, pos);
    }
}
