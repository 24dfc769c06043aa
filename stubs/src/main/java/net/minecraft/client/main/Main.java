// Stand-in for Minecraft: the client start.
package net.minecraft.client.main;

import java.io.File;

import me.shedaniel.rei.api.client.plugins.REIClientPlugin;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;

/** The client: --gameDir DIR; loads the mods with their client, jade and rei_client entrypoints and opens the title screen. */
public final class Main {
    public static void main(String[] args) throws Exception {
        String gameDir = ".";
        // Of Minecraft's many launch arguments, only --gameDir is read. A final flag with no value
        // after it is ignored.
        for (int i = 0; i < args.length - 1; i++) if (args[i].equals("--gameDir")) gameDir = args[i + 1];
        start(new File(gameDir)).run();
    }

    public static Minecraft start(File gameDirectory) {
        Minecraft minecraft = new Minecraft(gameDirectory);
        net.minecraft.server.Main.loadMods();
        FabricLoader loader = FabricLoader.getInstance();
        loader.invokeEntrypoints("client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
        loader.invokeEntrypoints("jade", IWailaPlugin.class, plugin -> plugin.registerClient(IWailaClientRegistration.INSTANCE));
        loader.invokeEntrypoints("rei_client", REIClientPlugin.class, minecraft.reiPlugins::add);
        minecraft.gui.setScreen(new TitleScreen());
        return minecraft;
    }
}
