// Stand-in for DataFixerUpper's MapCodec: decodes a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public interface MapCodec<A> {
    A decode(JsonObject object);

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        // Ignores getter; DataFixerUpper uses it for encoding.
        return new RecordCodecBuilder<>(this);
    }

    default Codec<A> codec() {
        return json -> this.decode(json.getAsJsonObject());
    }
}
