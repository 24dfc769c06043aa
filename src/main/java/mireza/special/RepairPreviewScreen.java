/*
 * Shows a grid of mod block icons and liquid bottles, then takes screenshots and exits on tick
 * counts. Rendering lays the constructor's stacks out four per row and draws slot 2 through the
 * Jade icon provider instead of as an item. Ticking clears toasts, captures once, opens the
 * advancements screen on one tab, and registers a tick callback that captures again and stops the
 * client.
 */
package mireza.special;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.advancements.AdvancementsScreen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import snownee.jade.api.BlockAccessor;
import snownee.jade.overlay.OverlayRenderer;

public final class RepairPreviewScreen extends Screen {
	/**
	 * Filled once: each block's renamed icon stack then its picked stack (indices 0 to 3), then
	 * the four bottles (4 to 7); rendering expects index 2 to be the heavy water icon.
	 */
	private final List<ItemStack> stacks = new ArrayList<>();
	int ticks;

	public RepairPreviewScreen() {
		super(Component.literal("月月：图标修复与液体瓶"));
		for (var name : new String[]{"thermonuclear_bomb", "heavy_water"}) {
			var block = BuiltInRegistries.BLOCK.getValue(Identifier.fromNamespaceAndPath("mireza", name));
			// Throws if the catalog has no state for this block.
			var entry = StateCatalog.build().stream().filter(e -> e.state().getBlock() == block).findFirst().orElseThrow();
			var jadeIcon = StateCatalog.iconStack(entry.state());
			jadeIcon.set(DataComponents.CUSTOM_NAME, Component.literal(block.getName().getString() + "（提示图标）"));
			this.stacks.add(jadeIcon);
			this.stacks.add(StateCatalog.pickedStack(entry.state(), ItemStack.EMPTY));
		}
		for (var name : new String[]{"heavy_water_bottle", "milk_bottle", "oil_bottle", "liquid_rubber_bottle"})
			this.stacks.add(new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("mireza", name))));
	}

	@Override
	public boolean isPauseScreen() {
		return false;
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor g, int mx, int my, float dt) {
		g.fill(0, 0, this.width, this.height, 0xFF18212D);
		g.text(this.font, this.title, 12, 10, -1);
		for (var i = 0; i < this.stacks.size(); i++) {
			// Four columns and 95 pixels per row; for example, with width 424, slot 5 lands at x =
			// 12 + 1 * 400 / 4 = 112 and y = 135, in a cell (424 - 32) / 4 = 98 wide.
			var x = 12 + i % 4 * (this.width - 24) / 4;
			var y = 40 + i / 4 * 95;
			g.fill(x, y, x + (this.width - 32) / 4, y + 85, 0xFF293847);
			g.pose().pushMatrix();
			g.pose().translate(x + 25, y + 8);
			g.pose().scale(3, 3);
			if (i == 2) {
				// Render the heavy water slot through the Jade icon provider using a minimal accessor stub
				var state = BuiltInRegistries.BLOCK
						.getValue(Identifier.fromNamespaceAndPath("mireza", "heavy_water"))
						.defaultBlockState();
				// Only getBlockState and getBlock answer; every other accessor method returns
				// null.
				var accessor = (BlockAccessor) Proxy.newProxyInstance(
						getClass().getClassLoader(),
						new Class<?>[]{BlockAccessor.class},
						(proxy, method, params) -> switch (method.getName()) {
							case "getBlockState" -> state;
							case "getBlock" -> state.getBlock();
							default -> null;
						}
				);
				var alpha = OverlayRenderer.animation.alpha;
				// The shared overlay alpha is forced to 1 for this draw and restored in finally,
				// even if rendering throws.
				try {
					OverlayRenderer.animation.alpha = 1;
					new SpecialJadePlugin.IconProvider().getIcon(accessor, null, null).extractRenderState(g, -1, -1, dt);
				} finally {
					OverlayRenderer.animation.alpha = alpha;
				}
			} else {
				g.item(this.stacks.get(i), 0, 0);
			}
			g.pose().popMatrix();
			// The label still comes from the list, so slot 2 shows the renamed icon stack's name.
			g.text(this.font, this.font.plainSubstrByWidth(this.stacks.get(i).getHoverName().getString(), (this.width - 36) / 4), x + 4, y + 65, -1);
		}
	}

	@Override
	public void tick() {
		this.minecraft.gui.toastManager().clear();
		if (++this.ticks == 24)
			Screenshot.grab(this.minecraft, false);
		if (this.ticks == 35) {
			var advancements = this.minecraft.player.connection.getAdvancements();
			this.minecraft.gui.setScreen(new AdvancementsScreen(advancements));
			var holder = advancements.get(Identifier.fromNamespaceAndPath("compressed_cobblestone", "dream/root"));
			advancements.setSelectedTab(holder, true);
			// The counter starts when the advancements screen opens; the callback is never
			// removed, and stopping the client at count 40 ends it.
			final var elapsed = new int[]{0};
			ClientTickEvents.END_CLIENT_TICK.register(client -> {
				client.gui.toastManager().clear();
				if (++elapsed[0] == 30)
					Screenshot.grab(client, false);
				if (elapsed[0] == 40)
					client.stop();
			});
		}
	}
}
