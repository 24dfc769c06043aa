// Stand-in for Minecraft: item render state.
package net.minecraft.client.renderer.item;

import net.minecraft.client.resources.model.Material;
import net.minecraft.util.RandomSource;

/** Item models are plain: every state stays empty. */
public class ItemStackRenderState {
    public boolean isEmpty() { return true; }
    public Material pickParticleMaterial(RandomSource random) { return null; }
}
