// Stand-in for Minecraft: the advancements screen.
package net.minecraft.client.gui.screens.advancements;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientAdvancements;
import net.minecraft.network.chat.Component;

public class AdvancementsScreen extends Screen {
    /**
     * The advancements argument is ignored here.
     */
    public AdvancementsScreen(ClientAdvancements advancements) { super(Component.literal("Advancements")); }
}
