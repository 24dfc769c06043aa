/*
 * Loads item-stack presets from the bundled special-presets.json resource and decodes them with a
 * registry-aware ItemStack codec. Every call to build rereads and reparses the resource. visible
 * returns the same list without block items.
 */
package mireza.special;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.RegistryOps;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;

public final class Presets {
    public static JsonArray definitions() {
        try (var stream = Presets.class.getResourceAsStream("/special-presets.json")) {
            // A missing resource and a read failure both surface as IllegalStateException.
            if (stream == null) throw new IllegalStateException("Missing presets");
            return JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (IOException exception) {
            throw new IllegalStateException(exception);
        }
    }

    public static List<ItemStack> visible(HolderLookup.Provider registries) {
        return build(registries).stream().filter(stack -> !(stack.getItem() instanceof BlockItem)).toList();
    }

    public static List<ItemStack> build(HolderLookup.Provider registries) {
        // Registry-aware ops let presets name registry entries such as enchantments; getOrThrow
        // aborts on the first entry that fails to parse.
        RegistryOps<JsonElement> ops = registries.createSerializationContext(JsonOps.INSTANCE);
        List<ItemStack> stacks = new ArrayList<>();
        for (JsonElement element : definitions()) {
            stacks.add(ItemStack.CODEC.parse(ops, element).getOrThrow());
        }
        return stacks;
    }
}
