// Stand-in for Minecraft's SelectItemModel, "minecraft:select", on "minecraft:component" only.
package net.minecraft.client.renderer.item;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import it.unimi.dsi.fastutil.objects.Object2ObjectMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.properties.select.ComponentContents;
import net.minecraft.client.renderer.item.properties.select.SelectItemModelProperty;
import net.minecraft.client.resources.model.ResolvableModel;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RegistryContextSwapper;

import org.joml.Matrix4fc;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class SelectItemModel {
    // The loader weaves these in at the head of UnbakedSwitch.createModelGetter: (switch, {models, swapper, cir}).
    public static final List<BiConsumer<UnbakedSwitch<?, ?>, Object[]>> CREATE_MODEL_GETTER_HEAD = new ArrayList<>();

    public interface ModelSelector<T> {
        ItemModel get(T value, ClientLevel level);
    }

    /**
     * One value per case here; the game's SwitchCase holds a list of values under when.
     */
    public record SwitchCase<T>(T value, ItemModel.Unbaked model) {
    }

    public record UnbakedSwitch<P extends SelectItemModelProperty<T>, T>(P property, List<SwitchCase<T>> cases) {
        static <T> UnbakedSwitch<ComponentContents<T>, T> decode(DataComponentType<T> type, JsonObject object) {
            MapCodec<SwitchCase<T>> caseCodec = c -> new SwitchCase<>(type.codec().fieldOf("when").decode(c), ItemModels.CODEC.fieldOf("model").decode(c));
            return new UnbakedSwitch<>(new ComponentContents<>(type), caseCodec.codec().listOf().fieldOf("cases").decode(object));
        }

        ItemModel bake(ItemModel.BakingContext context, Matrix4fc transform, ItemModel fallback) {
            Object2ObjectMap<T, ItemModel> models = new Object2ObjectOpenHashMap<>();
            this.cases.forEach(c -> models.put(c.value(), c.model().bake(context, transform)));
            models.defaultReturnValue(fallback);
            ModelSelector<T> selector = this.createModelGetter(models, null);
            return (output, stack, resolver, displayContext, level, owner, seed) -> selector.get(this.property.get(stack), level)
                    .update(output, stack, resolver, displayContext, level, owner, seed);
        }

        private ModelSelector<T> createModelGetter(Object2ObjectMap<T, ItemModel> models, RegistryContextSwapper contextSwapper) {
            CallbackInfoReturnable<ModelSelector<T>> cir = new CallbackInfoReturnable<>("createModelGetter", true);
            for (BiConsumer<UnbakedSwitch<?, ?>, Object[]> handler : CREATE_MODEL_GETTER_HEAD) {
                handler.accept(this, new Object[] {models, contextSwapper, cir});
                if (cir.isCancelled()) {
                    return cir.getReturnValue();
                }
            }
            return (value, level) -> models.get(value);
        }
    }

    public record Unbaked(UnbakedSwitch<?, ?> unbakedSwitch, ItemModel.Unbaked fallback) implements ItemModel.Unbaked {
        public static final MapCodec<Unbaked> MAP_CODEC = object -> {
            // Reads component directly and ignores property, so only the component property works,
            // where the game first dispatches on property.
            DataComponentType<?> type = DataComponents.byId(Identifier.parse(Codec.STRING.fieldOf("component").decode(object)));
            return new Unbaked(UnbakedSwitch.decode(type, object), ItemModels.CODEC.fieldOf("fallback").decode(object));
        };

        @Override
        public MapCodec<Unbaked> type() {
            return MAP_CODEC;
        }

        @Override
        public ItemModel bake(ItemModel.BakingContext context, Matrix4fc transform) {
            return this.unbakedSwitch.bake(context, transform, this.fallback.bake(context, transform));
        }

        @Override
        public void resolveDependencies(ResolvableModel.Resolver resolver) {
            this.unbakedSwitch.cases().forEach(c -> c.model().resolveDependencies(resolver));
            this.fallback.resolveDependencies(resolver);
        }
    }
}
