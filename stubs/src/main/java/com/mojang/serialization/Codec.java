// Stand-in for Mojang's DataFixerUpper serialization: codecs.
package com.mojang.serialization;

import java.util.function.Function;

import com.google.gson.JsonElement;

/** Codecs here read and write JSON, the only format the mod uses. */
public interface Codec<A> {
    JsonElement encode(A value);
    A decode(JsonElement json);

    /**
     * Ignores ops and casts input to JsonElement, unlike DataFixerUpper, which decodes through the
     * given ops.
     */
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        try { return DataResult.success(decode((JsonElement) input)); }
        catch (RuntimeException e) { return DataResult.error(String.valueOf(e.getMessage())); }
    }

    @SuppressWarnings("unchecked")
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
        try { return DataResult.success((T) encode(value)); }
        catch (RuntimeException e) { return DataResult.error(String.valueOf(e.getMessage())); }
    }

    static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        return new Codec<>() {
            @Override public JsonElement encode(A value) { return encoder.apply(value); }
            @Override public A decode(JsonElement json) { return decoder.apply(json); }
        };
    }
}
