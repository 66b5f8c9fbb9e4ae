/* Stand-in for DataFixerUpper (not its code): builds a record codec from its fields and constructor. */
package com.mojang.serialization.codecs;

import java.util.function.Function;

import com.google.gson.JsonObject;
import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.Codec;

public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    private final Function<JsonObject, F> decoder;

    public RecordCodecBuilder(Function<JsonObject, F> decoder) {
        this.decoder = decoder;
    }

    public F decode(JsonObject object) {
        return decoder.apply(object);
    }

    /** Every App of this stand-in is a RecordCodecBuilder. */
    public static <O, F> RecordCodecBuilder<O, F> unbox(App<?, F> app) {
        return (RecordCodecBuilder<O, F>) app;
    }

    /**
     * The codec made here only decodes JSON objects; DataFixerUpper's record codec also encodes,
     * reading each field back through its getter.
     */
    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        RecordCodecBuilder<O, O> record = unbox(builder.apply(new Instance<>()));
        return json -> record.decode(json.getAsJsonObject());
    }

    public static final class Mu<O> {
    }

    public static final class Instance<O> {
        public <T1> Products.P1<Mu<O>, T1> group(App<Mu<O>, T1> t1) {
            return new Products.P1<>(t1);
        }
    }
}
