// Stand-in for DataFixerUpper's Codec: decodes JSON, all the game does with item models.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.mojang.datafixers.util.Either;

import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = JsonElement::getAsString;

    A parse(JsonElement json);

    static <F, S> Codec<Either<F, S>> either(Codec<F> first, Codec<S> second) {
        return json -> {
            try {
                return Either.left(first.parse(json));
            } catch (RuntimeException e) {
                return Either.right(second.parse(json));
            }
        };
    }

    default Codec<List<A>> listOf() {
        return json -> json.getAsJsonArray().asList().stream().map(this::parse).toList();
    }

    default <S> Codec<S> xmap(Function<A, S> to, Function<S, A> from) {
        // Ignores from, since only decoding exists here; DataFixerUpper's xmap uses it to encode.
        return json -> to.apply(this.parse(json));
    }

    default MapCodec<A> fieldOf(String name) {
        return object -> {
            if (!object.has(name)) {
                throw new JsonParseException("No key " + name + " in " + object);
            }
            return this.parse(object.get(name));
        };
    }
}
