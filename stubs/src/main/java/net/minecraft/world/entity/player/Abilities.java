// Stand-in for Minecraft: player abilities.
package net.minecraft.world.entity.player;

public class Abilities {
    /**
     * Lacks the game's invulnerable flag.
     */
    public boolean flying, mayfly, instabuild, mayBuild = true;
    private float flyingSpeed = 0.05F;

    public float getFlyingSpeed() { return flyingSpeed; }
    public void setFlyingSpeed(float speed) { flyingSpeed = speed; }
}
