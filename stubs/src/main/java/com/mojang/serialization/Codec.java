/* Stand-in for DataFixerUpper (not its code): decodes a value from a Gson JSON element. */
package com.mojang.serialization;

import com.google.gson.JsonElement;

@FunctionalInterface
public interface Codec<A> {
    /** The decoded value; throws IllegalArgumentException or a Gson error when it does not decode. */
    A parse(JsonElement json);

    /** A float within [min, max]; a value outside is refused. */
    static Codec<Float> floatRange(float min, float max) {
        return json -> {
            float value = json.getAsFloat();
            if (value < min || value > max) {
                throw new IllegalArgumentException("Value " + value + " outside of range [" + min + ":" + max + "]");
            }
            return value;
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }
}
