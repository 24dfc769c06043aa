/*
 * Invoker mixin that lets callers reach PlayerInfo's setGameMode by casting a PlayerInfo to this
 * interface.
 */
package mireza.special.mixin;

import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.world.level.GameType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(PlayerInfo.class)
public interface ScrollTestPlayerInfoAccess {
	@Invoker("setGameMode")
	void mireza$setGameMode(GameType gameType);
}
