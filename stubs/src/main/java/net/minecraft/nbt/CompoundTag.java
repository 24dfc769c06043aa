// Stand-in for Minecraft: compound tags holding strings.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CompoundTag {
    /**
     * Keeps only string values, while Minecraft's tag holds any tag type.
     */
    private final Map<String, String> strings = new LinkedHashMap<>();

    public void putString(String key, String value) { strings.put(key, value); }
    public String getStringOr(String key, String fallback) { return strings.getOrDefault(key, fallback); }
    public Map<String, String> entries() { return strings; }
    public CompoundTag copy() { CompoundTag copy = new CompoundTag(); copy.strings.putAll(strings); return copy; }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag t && t.strings.equals(strings); }
    @Override public int hashCode() { return strings.hashCode(); }
    @Override public String toString() { return strings.toString(); }
}
