// Stand-in for Minecraft: the client's advancements.
package net.minecraft.client.multiplayer;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;

/** No advancements are loaded. */
public class ClientAdvancements {
    public AdvancementHolder get(Identifier id) { return null; }
    public void setSelectedTab(AdvancementHolder advancement, boolean tellServer) {}
}
