// Stand-in for Minecraft: the in-game hud.
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.SpectatorGui;
import net.minecraft.network.chat.Component;

public class Hud {
    private final SpectatorGui spectatorGui = new SpectatorGui();
    private Component overlayMessage;

    public SpectatorGui getSpectatorGui() { return spectatorGui; }
    /**
     * The animate flag is ignored in this stub.
     */
    public void setOverlayMessage(Component message, boolean animate) { overlayMessage = message; }
    public Component getOverlayMessage() { return overlayMessage; }
}
