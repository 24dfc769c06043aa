// Stand-in for Minecraft: the client's game mode.
package net.minecraft.client.multiplayer;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;
    private GameType localMode = GameType.SURVIVAL;

    public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }

    public GameType getPlayerMode() { return localMode; }

    public void setLocalMode(GameType mode) {
        localMode = mode;
        mode.updatePlayerAbilities(minecraft.player.getAbilities());
    }

    /** The creative slot packet: the stack crosses as bytes and the server puts it in that inventory-menu slot (36-44 the hotbar). */
    public void handleCreativeModeItemAdd(ItemStack stack, int slot) {
        var server = minecraft.getSingleplayerServer();
        var buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), server.registryAccess());
        ItemStack.STREAM_CODEC.encode(buffer, stack);
        ItemStack received = ItemStack.STREAM_CODEC.decode(buffer);
        buffer.release();
        server.execute(() -> server.getPlayerList().getPlayer(minecraft.player.getUUID()).getInventory().setItem(slot - 36, received));
    }
}
