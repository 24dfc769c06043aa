// Stand-in for Minecraft: players.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory();

    public Player(Level level, GameProfile profile) { super(level); setUUID(profile.id()); }

    public abstract GameType gameMode();

    public Abilities getAbilities() { return abilities; }
    public Inventory getInventory() { return inventory; }
    public boolean mayBuild() { return abilities.mayBuild; }
    @Override public boolean isSpectator() { return gameMode() == GameType.SPECTATOR; }
    /**
     * Left empty and not overridden by the ServerPlayer stub, so ability changes reach no client;
     * the game's server player sends them.
     */
    public void onUpdateAbilities() {}
    public void sendOverlayMessage(Component message) {}

    public ItemStack getItemInHand(InteractionHand hand) { return inventory.getItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : 40); }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : 40, stack); }
}
