// Stand-in for Minecraft: entities.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final Level level;
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO, deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    private boolean noGravity, removed;
    private final Set<String> tags = new HashSet<>();

    protected Entity(Level level) { this.level = level; }

    public Level level() { return level; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public Vec3 position() { return position; }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(position.x, position.y, position.z); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 movement) { deltaMovement = movement; }
    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    /**
     * Has no cap on the number of tags, while the game refuses new tags past 1024.
     */
    public boolean addTag(String tag) { return tags.add(tag); }
    public Set<String> entityTags() { return tags; }
    public float getYRot() { return yRot; }
    public void setYRot(float yaw) { yRot = yaw; }
    public float getXRot() { return xRot; }
    public void setXRot(float pitch) { xRot = pitch; }
    /**
     * Fixed for every entity, while in the game the height comes from each entity type.
     */
    public float getBbHeight() { return 1.8F; }
    public Direction getDirection() { return Direction.fromYRot(yRot); }
    public boolean isSpectator() { return false; }
    public boolean isRemoved() { return removed; }
    public void discard() { removed = true; }

    /** The look vector from yaw and pitch (yaw 0 looks south, pitch 90 looks down). */
    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /** Moves by its velocity, falling unless it has no gravity. */
    public void tick() {
        // Moves with no collision or drag, while the game's base entity tick does not apply
        // velocity at all.
        if (!noGravity) deltaMovement = deltaMovement.add(0, -0.04, 0);
        position = position.add(deltaMovement);
    }
}
