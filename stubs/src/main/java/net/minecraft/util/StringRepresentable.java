// Stand-in for Minecraft: named enum values.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
