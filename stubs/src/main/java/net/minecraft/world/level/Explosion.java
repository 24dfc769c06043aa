// Stand-in for Minecraft: explosions.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** A blast: each block within its radius whose resistance its falling power overcomes gets onExplosionHit. */
public class Explosion {
    private static final ExplosionDamageCalculator DAMAGE_CALCULATOR = new ExplosionDamageCalculator();
    private final ServerLevel level;
    private final Vec3 center;
    private final float radius;

    public Explosion(ServerLevel level, Entity source, Vec3 center, float radius) { this.level = level; this.center = center; this.radius = radius; }


    /**
     * Unlike the game's random rays, each block centre within the radius is tested once against a
     * falling power; no entity is hurt and drops are discarded.
     */
    public void explode() {
        List<BlockPos> hit = new ArrayList<>();
        int r = (int) Math.ceil(radius);
        BlockPos origin = BlockPos.containing(center.x, center.y, center.z);
        for (int x = -r; x <= r; x++) for (int y = -r; y <= r; y++) for (int z = -r; z <= r; z++) {
            BlockPos pos = origin.offset(x, y, z);
            double distance = Vec3.atCenterOf(pos).distanceTo(center);
            if (distance > radius) continue;
            BlockState state = level.getBlockState(pos);
            Optional<Float> resistance = DAMAGE_CALCULATOR.getBlockExplosionResistance(this, level, pos, state, state.getFluidState());
            if (resistance.isPresent() && (resistance.get() + 0.3F) * 0.3F < radius * (1.0 - distance / radius) * 1.3F) hit.add(pos);
        }
        for (BlockPos pos : hit) level.getBlockState(pos).onExplosionHit(level, pos, this, (stack, at) -> {});
    }
}
