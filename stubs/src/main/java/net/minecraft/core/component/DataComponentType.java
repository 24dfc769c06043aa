// Stand-in for Minecraft: component types.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

public record DataComponentType<T>(String id, Codec<T> codec) {
    @Override public String toString() { return id; }
}
