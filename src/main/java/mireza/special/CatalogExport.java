/*
 * Writes every registered block to all-block-states.json in dir as one JSON array. Each element
 * holds the block's registry id and a states array with one object per possible state, mapping
 * each property name to the serialized name of its value. A block with no properties still has one
 * state, so its states array is [{}].
 */
package mireza.special;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public final class CatalogExport {
    public static void write(Path dir) throws Exception {
        JsonArray blocks = new JsonArray();
        for (Block block : BuiltInRegistries.BLOCK) {
            JsonObject blockJson = new JsonObject();
            blockJson.addProperty("id", BuiltInRegistries.BLOCK.getKey(block).toString());
            JsonArray states = new JsonArray();
            for (BlockState state : block.getStateDefinition().getPossibleStates()) {
                JsonObject stateJson = new JsonObject();
                for (Property<?> property : state.getProperties())
                    stateJson.addProperty(property.getName(), value(state, property));
                states.add(stateJson);
            }
            blockJson.add("states", states);
            blocks.add(blockJson);
        }
        Files.writeString(dir.resolve("all-block-states.json"), blocks.toString());
    }

    /**
     * Capturing T makes getValue and getName agree on one type; called directly with the wildcard
     * Property<?>, getName would not accept the value.
     */
    private static <T extends Comparable<T>> String value(BlockState state, Property<T> property) {
        return property.getName(state.getValue(property));
    }
}
