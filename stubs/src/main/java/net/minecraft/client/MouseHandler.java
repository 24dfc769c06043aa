// Stand-in for Minecraft: the mouse.
package net.minecraft.client;

import net.minecraft.client.input.MouseButtonInfo;

public class MouseHandler {
    private final Minecraft minecraft;
    private boolean mouseGrabbed, middlePressed;

    public MouseHandler(Minecraft minecraft) { this.minecraft = minecraft; }

    /** Vanilla scrolling: an open spectator menu moves its selection. */
    public void onScroll(long window, double horizontal, double vertical) {
        if (window != minecraft.getWindow().handle() || vertical == 0.0) return;
        if (minecraft.gui.screen() == null && minecraft.player != null && minecraft.player.isSpectator() && minecraft.gui.hud.getSpectatorGui().isMenuActive())
            minecraft.gui.hud.getSpectatorGui().onMouseScrolled((int) -Math.signum(vertical));
    }

    /** Action 1 presses a button, 0 releases it; button 2 is the middle one. */
    public void onButton(long window, MouseButtonInfo button, int action) {
        if (window == minecraft.getWindow().handle() && button.button() == 2) middlePressed = action == 1;
    }

    public boolean isMiddlePressed() { return middlePressed; }
    public boolean isMouseGrabbed() { return mouseGrabbed; }
    public void grabMouse(boolean grab) { mouseGrabbed = grab; }
}
