// Stand-in for Minecraft: sprites.
package net.minecraft.client.renderer.texture;

public record TextureAtlasSprite(SpriteContents contents) {}
