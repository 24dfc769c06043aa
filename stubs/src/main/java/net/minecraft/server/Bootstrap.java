// Stand-in for Minecraft: the game's bootstrap.
package net.minecraft.server;

import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Blocks;

public final class Bootstrap {
    private static boolean done;

    /** Registers the vanilla blocks, items and enchantments, once. */
    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        Blocks.AIR.getClass();
        Items.AIR.getClass();
        Enchantment.REGISTRY.getClass();
    }
}
