// Stand-in for Minecraft: data components.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/** The six data components the mod uses, each with its JSON form. */
public final class DataComponents {
    /**
     * Holds only the six types registered below, keyed by their minecraft: id, while Minecraft's
     * component registry holds many more.
     */
    public static final Map<String, DataComponentType<?>> BY_ID = new LinkedHashMap<>();

    /**
     * Only string entries survive, since the tag holds strings, each written as a JSON property
     * and read back with getAsString, while Minecraft's custom_data keeps a full NBT compound of
     * any tag type.
     */
    public static final DataComponentType<CustomData> CUSTOM_DATA = register("custom_data", Codec.of(data -> {
        JsonObject json = new JsonObject();
        data.copyTag().entries().forEach(json::addProperty);
        return json;
    }, json -> {
        CompoundTag tag = new CompoundTag();
        json.getAsJsonObject().entrySet().forEach(e -> tag.putString(e.getKey(), e.getValue().getAsString()));
        return CustomData.of(tag);
    }));
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name", Codec.of(DataComponents::encodeText, DataComponents::decodeText));
    public static final DataComponentType<Identifier> ITEM_MODEL = register("item_model", Codec.of(id -> new JsonPrimitive(id.toString()), json -> Identifier.parse(json.getAsString())));
    public static final DataComponentType<BlockItemStateProperties> BLOCK_STATE = register("block_state", Codec.of(props -> {
        JsonObject json = new JsonObject();
        new TreeMap<>(props.properties()).forEach(json::addProperty);
        return json;
    }, json -> {
        Map<String, String> props = new LinkedHashMap<>();
        json.getAsJsonObject().entrySet().forEach(e -> props.put(e.getKey(), e.getValue().getAsString()));
        return new BlockItemStateProperties(props);
    }));
    public static final DataComponentType<CustomModelData> CUSTOM_MODEL_DATA = register("custom_model_data", Codec.of(data -> {
        JsonObject json = new JsonObject();
        json.add("floats", list(data.floats()));
        json.add("flags", list(data.flags()));
        json.add("strings", list(data.strings()));
        json.add("colors", list(data.colors()));
        return json;
    }, json -> {
        JsonObject o = json.getAsJsonObject();
        return new CustomModelData(values(o, "floats", JsonElement::getAsFloat), values(o, "flags", JsonElement::getAsBoolean),
                values(o, "strings", JsonElement::getAsString), values(o, "colors", JsonElement::getAsInt));
    }));
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = register("enchantments", Codec.of(enchantments -> {
        JsonObject json = new JsonObject();
        enchantments.levels().forEach((holder, level) -> json.addProperty(((Holder.Reference<Enchantment>) holder).key().location().toString(), level));
        return json;
    }, json -> {
        Map<Holder<Enchantment>, Integer> levels = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
            int level = e.getValue().getAsInt();
            if (level < 1 || level > 255) throw new IllegalArgumentException("Enchantment level out of range: " + level);
            levels.put(Enchantment.REGISTRY.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, Identifier.parse(e.getKey()))), level);
        }
        return new ItemEnchantments(levels);
    }));

    private static <T> DataComponentType<T> register(String id, Codec<T> codec) {
        DataComponentType<T> type = new DataComponentType<>("minecraft:" + id, codec);
        BY_ID.put(type.id(), type);
        return type;
    }

    private static JsonArray list(java.util.List<?> values) {
        JsonArray array = new JsonArray();
        for (Object value : values) array.add(value instanceof Number n ? new JsonPrimitive(n) : value instanceof Boolean b ? new JsonPrimitive(b) : new JsonPrimitive(value.toString()));
        return array;
    }

    private static <T> java.util.List<T> values(JsonObject json, String key, java.util.function.Function<JsonElement, T> read) {
        java.util.List<T> out = new java.util.ArrayList<>();
        if (json.has(key)) json.getAsJsonArray(key).forEach(e -> out.add(read.apply(e)));
        return out;
    }

    /** Literal text is a JSON string; translated text is {"translate": key, "with": [...]}. */
    private static JsonElement encodeText(Component text) {
        MutableComponent c = (MutableComponent) text;
        if (c.key() == null) return new JsonPrimitive(c.text());
        JsonObject json = new JsonObject();
        json.addProperty("translate", c.key());
        if (c.args().length > 0) {
            JsonArray with = new JsonArray();
            for (Object arg : c.args()) with.add(arg instanceof Component a ? encodeText(a) : new JsonPrimitive(String.valueOf(arg)));
            json.add("with", with);
        }
        return json;
    }

    /**
     * Reads a string, a text object or a translate object with its with list and ignores every
     * other key, so styles and extra siblings that Minecraft's text codec keeps are lost, and a
     * top-level JSON array, which Minecraft reads as a list of parts, throws here.
     */
    private static Component decodeText(JsonElement json) {
        if (json.isJsonPrimitive()) return Component.literal(json.getAsString());
        JsonObject o = json.getAsJsonObject();
        if (o.has("text")) return Component.literal(o.get("text").getAsString());
        java.util.List<Object> args = new java.util.ArrayList<>();
        if (o.has("with")) o.getAsJsonArray("with").forEach(e -> args.add(e.isJsonPrimitive() ? e.getAsString() : decodeText(e)));
        return Component.translatable(o.get("translate").getAsString(), args.toArray());
    }
}
