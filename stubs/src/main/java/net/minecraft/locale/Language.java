// Stand-in for Minecraft: languages.
package net.minecraft.locale;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.fabricmc.loader.api.FabricLoader;

/** en_us names from assets/<namespace>/lang/en_us.json of minecraft and of every mod on the class path. */
public final class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    private Language() {
        try {
            Set<String> namespaces = new LinkedHashSet<>();
            namespaces.add("minecraft");
            FabricLoader.getInstance().getAllMods().forEach(mod -> namespaces.add(mod.get("id").getAsString()));
            for (String namespace : namespaces)
                for (Enumeration<URL> files = ClassLoader.getSystemClassLoader().getResources("assets/" + namespace + "/lang/en_us.json"); files.hasMoreElements(); )
                    read(files.nextElement()).getAsJsonObject().entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static JsonElement read(URL url) throws java.io.IOException {
        try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) { return JsonParser.parseReader(reader); }
    }

    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }
}
