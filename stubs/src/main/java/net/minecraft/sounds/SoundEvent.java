// Stand-in for Minecraft: sound events.
package net.minecraft.sounds;

public record SoundEvent(String location) {}
