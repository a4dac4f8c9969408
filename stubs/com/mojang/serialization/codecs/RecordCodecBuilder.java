// Stand-in for DataFixerUpper's RecordCodecBuilder, for two or three fields.
package com.mojang.serialization.codecs;

import com.mojang.serialization.MapCodec;

import java.util.function.BiFunction;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(MapCodec<F> field) {
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {
        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            // Decodes fields in order and throws on the first failure, where DataFixerUpper yields
            // a DataResult.
            return (instance, function) -> object -> function.apply(f1.field().decode(object), f2.field().decode(object));
        }

        public <F1, F2, F3> P3<O, F1, F2, F3> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3) {
            return (instance, function) -> object -> function.apply(f1.field().decode(object), f2.field().decode(object), f3.field().decode(object));
        }
    }

    public interface P2<O, F1, F2> {
        MapCodec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> function);
    }

    public interface P3<O, F1, F2, F3> {
        MapCodec<O> apply(Instance<O> instance, Function3<F1, F2, F3, O> function);
    }

    public interface Function3<T1, T2, T3, R> {
        R apply(T1 t1, T2 t2, T3 t3);
    }
}
