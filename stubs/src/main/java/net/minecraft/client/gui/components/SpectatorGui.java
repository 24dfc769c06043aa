// Stand-in for Minecraft: the spectator menu.
package net.minecraft.client.gui.components;

/** The spectator hotbar menu; the hotbar key opens it. */
public class SpectatorGui {
    private boolean menuActive;
    private int selected;

    public void onHotbarActionKeyPressed() { menuActive = true; }
    public boolean isMenuActive() { return menuActive; }
    public void onMouseScrolled(int amount) { selected += amount; }
    public void close() { menuActive = false; }
}
