// Stand-in for Minecraft: block sounds.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;

/**
 * Only a place sound; Minecraft keeps five.
 */
public record SoundType(float volume, float pitch, SoundEvent placeSound) {
    public static final SoundType STONE = new SoundType(1.0F, 1.0F, new SoundEvent("block.stone.place"));

    public float getVolume() { return volume; }
    public float getPitch() { return pitch; }
    public SoundEvent getPlaceSound() { return placeSound; }
}
