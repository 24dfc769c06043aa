// Stand-in for Minecraft: primed TNT.
package net.minecraft.world.entity.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Ticks its fuse and explodes with power 4 at its position raised by 1/16 of its height. */
public class PrimedTnt extends Entity {
    private int fuse = 80;

    /**
     * Drops the owner and starts at rest, while the game keeps the owner and gives a small random
     * push.
     */
    public PrimedTnt(Level level, double x, double y, double z, LivingEntity owner) { super(level); setPos(x, y, z); }

    public int getFuse() { return fuse; }
    public void setFuse(int fuse) { this.fuse = fuse; }
    @Override public float getBbHeight() { return 0.98F; }

    @Override public void tick() {
        super.tick();
        if (--fuse <= 0) {
            discard();
            if (level() instanceof ServerLevel) explode();
        }
    }

    private void explode() {
        new Explosion((ServerLevel) level(), this, position().add(0.0, getBbHeight() * 0.0625, 0.0), 4.0F).explode();
    }
}
