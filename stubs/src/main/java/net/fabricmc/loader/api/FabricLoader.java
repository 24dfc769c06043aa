// Stand-in for Fabric Loader: mod discovery and entrypoints.
package net.fabricmc.loader.api;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.function.Consumer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Finds every fabric.mod.json on the class path, mods in id order, and runs their entrypoints. */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final List<JsonObject> mods = new ArrayList<>();

    private FabricLoader() {
        try {
            // Only fabric.mod.json resources on the system class path count, unlike Fabric Loader,
            // which also scans the mods folder.
            for (Enumeration<URL> files = ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"); files.hasMoreElements(); )
                try (var reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) { mods.add(JsonParser.parseReader(reader).getAsJsonObject()); }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        mods.sort(Comparator.comparing(mod -> mod.get("id").getAsString()));
    }

    public static FabricLoader getInstance() { return INSTANCE; }

    /** Each mod's fabric.mod.json, in id order. */
    public List<JsonObject> getAllMods() { return mods; }

    public boolean isModLoaded(String id) { return mods.stream().anyMatch(mod -> mod.get("id").getAsString().equals(id)); }

    /** Creates each class named under the entrypoint key and hands it to the caller. */
    public <T> void invokeEntrypoints(String key, Class<T> type, Consumer<? super T> invoker) {
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(key)) continue;
            for (JsonElement entry : entrypoints.getAsJsonArray(key)) {
                String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                try {
                    // Only no-argument constructors work here, unlike Fabric Loader's default
                    // adapter, which also takes Class::member references.
                    invoker.accept(type.cast(Class.forName(name).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Could not create entrypoint " + name, e);
                }
            }
        }
    }
}
