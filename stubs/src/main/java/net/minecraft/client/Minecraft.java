// Stand-in for Minecraft: the client.
package net.minecraft.client;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import me.shedaniel.rei.api.client.plugins.REIClientPlugin;
import me.shedaniel.rei.api.client.registry.entry.EntryRegistry;
import me.shedaniel.rei.api.common.util.EntryStacks;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.worldselection.WorldOpenFlows;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;

/** The client: ticks 20 times a second, drawing nothing, until stopped. */
public class Minecraft {
    private static Minecraft instance;
    public final File gameDirectory;
    public final Gui gui = new Gui(this);
    public final Options options = new Options();
    public final MouseHandler mouseHandler = new MouseHandler(this);
    public final List<REIClientPlugin> reiPlugins = new ArrayList<>();
    public LocalPlayer player;
    public ClientLevel level;
    public MultiPlayerGameMode gameMode;
    private final Window window = new Window(1L);
    private final ResourceManager resourceManager = new ResourceManager();
    private final ItemModelResolver itemModelResolver = new ItemModelResolver();
    private ClientPacketListener connection;
    private IntegratedServer server;
    private volatile boolean running = true;

    public Minecraft(File gameDirectory) { this.gameDirectory = gameDirectory; instance = this; }

    public static Minecraft getInstance() { return instance; }

    public Window getWindow() { return window; }
    public ClientPacketListener getConnection() { return connection; }
    public IntegratedServer getSingleplayerServer() { return server; }
    public ResourceManager getResourceManager() { return resourceManager; }
    public ItemModelResolver getItemModelResolver() { return itemModelResolver; }
    public WorldOpenFlows createWorldOpenFlows() { return new WorldOpenFlows(this); }
    public void stop() { running = false; }

    /** Starts the integrated server and joins it as a player in the given mode, then REI reloads. */
    public void joinNewWorld(GameType mode) {
        server = new IntegratedServer();
        GameProfile profile = new GameProfile(UUID.randomUUID(), "Player");
        ServerPlayer serverPlayer = new ServerPlayer(server, server.overworld(), profile);
        serverPlayer.setGameMode(mode);
        server.getPlayerList().placeNewPlayer(serverPlayer);
        net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        connection = new ClientPacketListener();
        PlayerInfo info = new PlayerInfo(profile);
        connection.addPlayerInfo(info);
        level = new ClientLevel(server.overworld());
        player = new LocalPlayer(level, profile, connection);
        gameMode = new MultiPlayerGameMode(this);
        connection.handleGameModeChange(profile.id(), mode);
        gameMode.setLocalMode(mode);
        gui.setScreen(null);
        reloadRei();
    }

    /** REI's reload: one entry per registered item, then each plugin's entries. */
    public void reloadRei() {
        EntryRegistry registry = EntryRegistry.getInstance();
        registry.setReloading(true);
        registry.clear();
        for (Item item : BuiltInRegistries.ITEM) if (item != Items.AIR) registry.addEntry(EntryStacks.of(item));
        for (REIClientPlugin plugin : reiPlugins) plugin.registerEntries(registry);
        registry.setReloading(false);
    }

    /** One client tick: the open screen ticks and draws, END_CLIENT_TICK, then the integrated server. */
    public void tick() {
        if (gui.screen() != null) {
            gui.screen().tick();
            if (gui.screen() != null) gui.screen().extractRenderState(new GuiGraphicsExtractor(), 0, 0, 1.0F);
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        // Minecraft runs the integrated server on its own thread, but here it ticks inline on the
        // client thread right after END_CLIENT_TICK.
        if (server != null && server.isRunning()) server.tickServer();
    }

    public void run() throws InterruptedException {
        long next = System.nanoTime();
        while (running) {
            tick();
            next += 50_000_000L;
            long wait = next - System.nanoTime();
            // Minecraft renders frames between ticks, but this loop only sleeps. Because next
            // keeps adding 50 ms, a late tick is followed by ticks with no sleep until the loop
            // catches up.
            if (wait > 0) Thread.sleep(wait / 1_000_000L);
        }
        if (server != null) net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
    }
}
