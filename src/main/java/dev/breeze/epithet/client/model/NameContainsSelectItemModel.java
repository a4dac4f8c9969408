package dev.breeze.epithet.client.model;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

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
 * Fabric client-side ItemModel — multi-case <em>select stack</em>. Picks
 * the model whose {@code when} entry is a substring of the stack's custom
 * name (case-insensitive, longest match wins). Falls back to {@code fallback}
 * when the stack has no {@link DataComponents#CUSTOM_NAME}, or when no case
 * matches.
 */
@Environment(EnvType.CLIENT)
public class NameContainsSelectItemModel implements ItemModel {

    /** A baked (case + when patterns + delegate model). */
    public record BakedCase(List<String> patterns, ItemModel model) {}

    /**
     * Case order decides ties: an earlier case beats a later case with an equally long matching
     * pattern.
     */
    private final List<BakedCase> cases;
    private final ItemModel fallback;

    public NameContainsSelectItemModel(List<BakedCase> cases, ItemModel fallback) {
        this.cases = cases;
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
        Component nameComp = stack.get(DataComponents.CUSTOM_NAME);
        ItemModel target;
        if (nameComp == null) {
            target = this.fallback;
        } else {
            // Patterns are flattened in case order, and then in "when" order within a case. This
            // list is rebuilt on every update call.
            List<LongestNameMatch.Entry<ItemModel>> entries = new ArrayList<>();
            for (BakedCase c : this.cases) {
                for (String p : c.patterns()) {
                    entries.add(new LongestNameMatch.Entry<>(p, c.model()));
                }
            }
            // If no pattern occurs in the name, the fallback is returned.
            target = LongestNameMatch.find(nameComp.getString(), entries, this.fallback);
        }
        target.update(output, stack, resolver, displayContext, level, owner, seed);
    }

    /**
     * Codec shape (JSON):
     * <pre>{@code
     * {
     *   "type": "epithet:name_contains_select",
     *   "cases": [
     *     { "when": "<suffix A>", "model": { …item-model JSON… } },
     *     { "when": ["<suffix B1>", "<suffix B2>"], "model": { … } }
     *   ],
     *   "fallback": { …item-model JSON… }
     * }
     * }</pre>
     * The longest matching pattern wins; between equally long matches the
     * earlier one wins. Multiple entries within <em>one</em> case (`when`
     * array) compete against each other.
     */
    public record Unbaked(List<UnbakedCase> cases, ItemModel.Unbaked fallback)
            implements ItemModel.Unbaked {

        public static final MapCodec<Unbaked> CODEC = RecordCodecBuilder.mapCodec(instance ->
                instance.group(
                        UnbakedCase.CODEC.codec().listOf().fieldOf("cases").forGetter(Unbaked::cases),
                        ItemModels.CODEC.fieldOf("fallback").forGetter(Unbaked::fallback)
                ).apply(instance, Unbaked::new)
        );

        @Override
        public MapCodec<Unbaked> type() {
            return CODEC;
        }

        @Override
        public ItemModel bake(ItemModel.BakingContext context, Matrix4fc placeholderTransform) {
            // The stream keeps case order, which the tie-breaking in update depends on.
            List<BakedCase> bakedCases = this.cases.stream()
                    .map(c -> new BakedCase(c.patterns(), c.model().bake(context, placeholderTransform)))
                    .toList();
            ItemModel bakedFallback = this.fallback.bake(context, placeholderTransform);
            return new NameContainsSelectItemModel(bakedCases, bakedFallback);
        }

        @Override
        public void resolveDependencies(ResolvableModel.Resolver resolver) {
            // Every case model and the fallback are resolved, because any of them may be selected.
            this.cases.forEach(c -> c.model().resolveDependencies(resolver));
            this.fallback.resolveDependencies(resolver);
        }
    }

    /**
     * Unbaked case — {@code when} normalised to a list of patterns
     * at decode time. Accepts:
     * <pre>{@code
     * "when": "A"
     * "when": ["A", "B"]
     * }</pre>
     */
    public record UnbakedCase(List<String> patterns, ItemModel.Unbaked model) {
        /**
         * Decoding tries a plain string first and then an array. A single string becomes a
         * one-element list. Encoding writes a one-element list back as a plain string and any
         * other size as an array, so getFirst is only reached when size is 1.
         */
        private static final Codec<List<String>> WHEN_CODEC = Codec.either(
                Codec.STRING,
                Codec.STRING.listOf()
        ).xmap(
                either -> either.map(List::of, Function.identity()),
                list -> list.size() == 1
                        ? Either.left(list.getFirst())
                        : Either.right(list)
        );

        public static final MapCodec<UnbakedCase> CODEC = RecordCodecBuilder.mapCodec(instance ->
                instance.group(
                        WHEN_CODEC.fieldOf("when").forGetter(UnbakedCase::patterns),
                        ItemModels.CODEC.fieldOf("model").forGetter(UnbakedCase::model)
                ).apply(instance, UnbakedCase::new)
        );
    }
}
