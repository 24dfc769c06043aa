/*
 * Runs an in-game self-test of spectator flight-speed scrolling against the live client. It forces
 * known scroll options and game modes, feeds synthetic scroll and middle-button events through the
 * mouse handler, and compares the flying speed after each event. Every passing check appends a
 * PASS row, while the first failure throws AssertionError and ends the run. The finally block
 * releases the middle button and restores game mode, flight speed and scroll options whether the
 * run passes or fails.
 */
package mireza.special;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.level.GameType;

import mireza.special.mixin.ScrollTestMouseAccess;
import mireza.special.mixin.ScrollTestPlayerInfoAccess;

public final class SpectatorScrollChecks {
    public static void run(Minecraft client, List<String> rows) {
        // Every setting the test changes is captured first, so the finally block can put it back.
        GameType previous = client.gameMode.getPlayerMode();
        Abilities abilities = client.player.getAbilities();
        float previousSpeed = abilities.getFlyingSpeed();
        double sensitivity = client.options.mouseWheelSensitivity().get();
        boolean discrete = client.options.discreteMouseScroll().get();
        long window = client.getWindow().handle();
        try {
            // Fixed scroll options keep the expected speeds below independent of the user's own
            // settings.
            client.options.mouseWheelSensitivity().set(1.0);
            client.options.discreteMouseScroll().set(false);
            mode(client, GameType.SPECTATOR);
            client.gui.setScreen(null);
            ((ScrollTestMouseAccess) client.mouseHandler).mireza$setMouseGrabbed(true);
            // From a base of 0.05, one step up should give 0.055 and one step down should return
            // to 0.05. Scrolls of 1000 should clamp at 0.2 and at 0.0.
            abilities.setFlyingSpeed(0.05F);
            client.mouseHandler.onScroll(window, 0.0, 1.0);
            check(abilities.getFlyingSpeed(), 0.055F, "spectator scroll up", rows);
            client.mouseHandler.onScroll(window, 0.0, -1.0);
            check(abilities.getFlyingSpeed(), 0.05F, "spectator scroll down", rows);
            client.mouseHandler.onScroll(window, 0.0, 1000.0);
            check(abilities.getFlyingSpeed(), 0.2F, "upper speed limit", rows);
            client.mouseHandler.onScroll(window, 0.0, -1000.0);
            check(abilities.getFlyingSpeed(), 0.0F, "lower speed limit", rows);
            abilities.setFlyingSpeed(0.05F);
            // A purely horizontal scroll must not change the speed.
            client.mouseHandler.onScroll(window, 1.0, 0.0);
            check(abilities.getFlyingSpeed(), 0.05F, "horizontal scroll unchanged", rows);
            // Events for a different window handle must be ignored.
            client.mouseHandler.onScroll(window + 1L, 0.0, 1.0);
            check(abilities.getFlyingSpeed(), 0.05F, "foreign window unchanged", rows);
            // While a screen is open, scrolling must not change the speed.
            client.gui.setScreen(new TitleScreen());
            client.mouseHandler.onScroll(window, 0.0, 1.0);
            check(abilities.getFlyingSpeed(), 0.05F, "screen scroll unchanged", rows);
            // Closing the screen and grabbing the mouse again restores in-game input before the
            // spectator-menu checks.
            client.gui.setScreen(null);
            ((ScrollTestMouseAccess) client.mouseHandler).mireza$setMouseGrabbed(true);
            // With the spectator menu open, the wheel is expected to drive the menu and leave
            // speed alone until the middle button is held.
            client.gui.hud.getSpectatorGui().onHotbarActionKeyPressed();
            if (!client.gui.hud.getSpectatorGui().isMenuActive()) {
                throw new AssertionError("spectator menu did not open");
            }
            client.mouseHandler.onScroll(window, 0.0, 1.0);
            check(abilities.getFlyingSpeed(), 0.05F, "menu scroll keeps flight speed", rows);
            // Button 2 is the middle button and action 1 is a press; the later action 0 releases
            // it.
            client.mouseHandler.onButton(window, new MouseButtonInfo(2, 0), 1);
            if (!client.mouseHandler.isMiddlePressed()) {
                throw new AssertionError("middle press not registered");
            }
            client.mouseHandler.onScroll(window, 0.0, 1.0);
            check(abilities.getFlyingSpeed(), 0.055F, "held middle bypasses menu for speed", rows);
            client.mouseHandler.onButton(window, new MouseButtonInfo(2, 0), 0);
            // Creative and survival modes must leave flight speed unaffected by scrolling.
            mode(client, GameType.CREATIVE);
            abilities.setFlyingSpeed(0.05F);
            client.mouseHandler.onScroll(window, 0.0, 1.0);
            check(abilities.getFlyingSpeed(), 0.05F, "creative mode unchanged", rows);
            mode(client, GameType.SURVIVAL);
            client.mouseHandler.onScroll(window, 0.0, 1.0);
            check(abilities.getFlyingSpeed(), 0.05F, "survival mode unchanged", rows);
        } finally {
            // The middle button is released again here in case a check failed while it was held.
            client.mouseHandler.onButton(window, new MouseButtonInfo(2, 0), 0);
            mode(client, previous);
            abilities.setFlyingSpeed(previousSpeed);
            client.options.mouseWheelSensitivity().set(sensitivity);
            client.options.discreteMouseScroll().set(discrete);
        }
    }

    private static void mode(Minecraft client, GameType mode) {
        // Both the local game mode and the player's info entry are set, the latter through a mixin
        // accessor, so code reading either source sees the same mode.
        client.gameMode.setLocalMode(mode);
        ((ScrollTestPlayerInfoAccess) client.getConnection().getPlayerInfo(client.player.getUUID())).mireza$setGameMode(mode);
    }

    private static void check(float actual, float expected, String name, List<String> rows) {
        // The 1e-5 tolerance absorbs float rounding, since 0.05 plus a 0.005 step need not equal
        // 0.055F exactly.
        if (Math.abs(actual - expected) > 1.0E-5F) {
            throw new AssertionError(name + " actual=" + actual + " expected=" + expected);
        }
        rows.add("PASS " + name);
    }
}
