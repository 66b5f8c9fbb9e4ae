/* Stand-in for DataFixerUpper (not its code): groups of record fields awaiting their constructor. */
package com.mojang.datafixers;

import java.util.function.BiFunction;

import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public final class Products {
    private Products() {
    }

    public record P1<F, T1>(App<F, T1> t1) {
        public <T2> P2<F, T1, T2> and(App<F, T2> t2) {
            return new P2<>(t1, t2);
        }
    }

    public record P2<F, T1, T2>(App<F, T1> t1, App<F, T2> t2) {
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, BiFunction<T1, T2, R> function) {
            RecordCodecBuilder<?, T1> first = RecordCodecBuilder.unbox(t1);
            RecordCodecBuilder<?, T2> second = RecordCodecBuilder.unbox(t2);
            // Ignores instance and decodes both fields from the same JSON, whereas DataFixerUpper
            // combines them through that instance.
            return (App) new RecordCodecBuilder<>(json -> function.apply(first.decode(json), second.decode(json)));
        }
    }
}
