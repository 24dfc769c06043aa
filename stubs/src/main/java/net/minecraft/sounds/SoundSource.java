// Stand-in for Minecraft: sound sources.
package net.minecraft.sounds;

public enum SoundSource { BLOCKS }
