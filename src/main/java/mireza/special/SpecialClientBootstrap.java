/*
 * At client start, runs SpecialClientTest's client initializer, but only when either marker file
 * exists in the game directory; otherwise nothing happens.
 */
package mireza.special;

import java.nio.file.Files;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.Minecraft;

public final class SpecialClientBootstrap implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		var directory = Minecraft.getInstance().gameDirectory.toPath();
		if (Files.exists(directory.resolve("enable-special-model-audit.txt"))
				|| Files.exists(directory.resolve("enable-special-test.txt")))
			new SpecialClientTest().onInitializeClient();
	}
}
