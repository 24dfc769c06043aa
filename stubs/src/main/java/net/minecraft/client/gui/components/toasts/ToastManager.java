// Stand-in for Minecraft: toasts.
package net.minecraft.client.gui.components.toasts;

public class ToastManager {
    public void clear() {}
}
