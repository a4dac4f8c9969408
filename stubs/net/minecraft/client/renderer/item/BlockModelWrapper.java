// Stand-in for Minecraft's BlockModelWrapper, "minecraft:model".
package net.minecraft.client.renderer.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.client.resources.model.ResolvableModel;
import net.minecraft.resources.Identifier;

import org.joml.Matrix4fc;

public final class BlockModelWrapper {
    public record Unbaked(Identifier model) implements ItemModel.Unbaked {
        public static final MapCodec<Unbaked> MAP_CODEC =
                object -> new Unbaked(Identifier.parse(Codec.STRING.fieldOf("model").decode(object)));

        @Override
        public MapCodec<Unbaked> type() {
            return MAP_CODEC;
        }

        @Override
        public ItemModel bake(ItemModel.BakingContext context, Matrix4fc transform) {
            // Only adds the model id to output, where the game bakes quads and tints.
            return (output, stack, resolver, displayContext, level, owner, seed) -> output.models.add(this.model);
        }

        @Override
        public void resolveDependencies(ResolvableModel.Resolver resolver) {
            resolver.markDependency(this.model);
        }
    }
}
