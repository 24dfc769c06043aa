/*
 * Registers the emitter block and its item under one id when the class initializes. initialize
 * installs EmitterClock's event handlers, and it also installs NativeChecks only when the
 * astra.tntEmitter.test system property is set.
 */
package mireza.special.tnt;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class TntEmitterMod {
	public static final Identifier ID = Identifier.fromNamespaceAndPath("mireza_special",
			"tnt_emitter");
	/**
	 * Hardness 30 and Float.MAX_VALUE blast resistance; it drops only when mined with the correct
	 * tool.
	 */
	public static final TntEmitterBlock BLOCK = Registry.register(BuiltInRegistries.BLOCK, ID,
			new TntEmitterBlock(BlockBehaviour.Properties.of().setId(ResourceKey.create(
					Registries.BLOCK, ID)).strength(30.0F, Float.MAX_VALUE)
					.requiresCorrectToolForDrops()));
	public static final Item ITEM = Registry.register(BuiltInRegistries.ITEM, ID,
			new BlockItem(BLOCK, new Item.Properties().setId(ResourceKey.create(Registries.ITEM, ID))));

	public static void initialize() {
		EmitterClock.install();
		if (System.getProperty("astra.tntEmitter.test") != null) NativeChecks.install();
	}
}
