// Stand-in for DataFixerUpper's Either.
package com.mojang.datafixers.util;

import java.util.function.Function;

public record Either<L, R>(L left, R right) {
    public static <L, R> Either<L, R> left(L value) {
        return new Either<>(value, null);
    }

    public static <L, R> Either<L, R> right(R value) {
        return new Either<>(null, value);
    }

    public <T> T map(Function<L, T> leftMapper, Function<R, T> rightMapper) {
        // A null left takes rightMapper here, unlike DataFixerUpper.
        return this.left != null ? leftMapper.apply(this.left) : rightMapper.apply(this.right);
    }
}
