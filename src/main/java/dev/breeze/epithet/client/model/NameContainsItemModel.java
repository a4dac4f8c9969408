/*
 * Renders an item stack with one of two delegate models, depending on whether the stack's custom
 * name contains a pattern, ignoring case. The nested Unbaked record is decoded from model JSON by
 * its codec. It resolves the dependencies of both branches and bakes each one, then wraps them in
 * this chooser. From then on, update forwards every render call to the branch that the current
 * name selects.
 */
package dev.breeze.epithet.client.model;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemModels;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.resources.model.ResolvableModel;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4fc;
import org.jspecify.annotations.Nullable;

/**
 * Fabric client-side ItemModel — picks match or fallback based on name substring.
 */
@Environment(EnvType.CLIENT)
public class NameContainsItemModel implements ItemModel {
    private final String pattern;
    private final ItemModel match;
    private final ItemModel fallback;

    public NameContainsItemModel(String pattern, ItemModel match, ItemModel fallback) {
        this.pattern = pattern;
        this.match = match;
        this.fallback = fallback;
    }

    @Override
    public void update(
            ItemStackRenderState output,
            ItemStack stack,
            ItemModelResolver resolver,
            ItemDisplayContext displayContext,
            @Nullable ClientLevel level,
            @Nullable ItemOwner owner,
            int seed
    ) {
        Component name = stack.get(DataComponents.CUSTOM_NAME);
        // Reuses the longest-match helper with a single entry, so the result is true exactly when
        // the lowercased name contains the lowercased pattern. A stack without a custom name
        // short-circuits to false and takes the fallback.
        boolean matches = name != null && LongestNameMatch.find(
                name.getString(),
                List.of(new LongestNameMatch.Entry<>(this.pattern, true)),
                false
        );
        ItemModel target = matches ? this.match : this.fallback;
        // Every render argument is passed on unchanged, so the chosen branch fills the output as
        // if it were the top-level model.
        target.update(output, stack, resolver, displayContext, level, owner, seed);
    }

    public record Unbaked(String pattern, ItemModel.Unbaked match, ItemModel.Unbaked fallback)
            implements ItemModel.Unbaked {
        /**
         * All three keys, "pattern", "match" and "fallback", are required. The match and fallback
         * values are any item-model JSON decoded by the vanilla item-model codec.
         */
        public static final MapCodec<Unbaked> CODEC = RecordCodecBuilder.mapCodec(instance ->
                instance.group(
                        Codec.STRING.fieldOf("pattern").forGetter(Unbaked::pattern),
                        ItemModels.CODEC.fieldOf("match").forGetter(Unbaked::match),
                        ItemModels.CODEC.fieldOf("fallback").forGetter(Unbaked::fallback)
                ).apply(instance, Unbaked::new)
        );

        @Override
        public MapCodec<Unbaked> type() {
            return CODEC;
        }

        @Override
        public ItemModel bake(ItemModel.BakingContext context, Matrix4fc placeholderTransform) {
            // Each branch is baked with the same context and transform that the parent received.
            ItemModel bakedMatch = this.match.bake(context, placeholderTransform);
            ItemModel bakedFallback = this.fallback.bake(context, placeholderTransform);
            return new NameContainsItemModel(this.pattern, bakedMatch, bakedFallback);
        }

        @Override
        public void resolveDependencies(ResolvableModel.Resolver resolver) {
            // Both branches are resolved, because either one may be drawn at render time depending
            // on the stack's name.
            this.match.resolveDependencies(resolver);
            this.fallback.resolveDependencies(resolver);
        }
    }
}
