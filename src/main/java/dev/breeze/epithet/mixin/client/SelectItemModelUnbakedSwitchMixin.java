package dev.breeze.epithet.mixin.client;

import dev.breeze.epithet.client.model.LongestNameMatch;

import it.unimi.dsi.fastutil.objects.Object2ObjectMap;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.client.renderer.item.SelectItemModel;
import net.minecraft.client.renderer.item.properties.select.ComponentContents;
import net.minecraft.client.renderer.item.properties.select.SelectItemModelProperty;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RegistryContextSwapper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Substring + <em>longest-match</em> custom-name selection, applied to MC's
 * existing item-model <code>select</code> type.
 * <p>
 * When the active property is {@link ComponentContents} with
 * {@code componentType() == CUSTOM_NAME}, this mixin replaces the
 * {@link SelectItemModel.ModelSelector} with one that:
 * <ul>
 *   <li>iterates every case key that is a {@link Component},</li>
 *   <li>returns the case whose key is a <em>substring</em> of the stack's name
 *       (case-insensitive) — the longest matching key wins,</li>
 *   <li>falls back to {@code models.defaultReturnValue()} when no key is a
 *       substring or the value is not a {@link Component}.</li>
 * </ul>
 * Other select properties (block_state, charge_type, trim_material, …) stay
 * on vanilla's path.
 */
@Environment(EnvType.CLIENT)
@Mixin(SelectItemModel.UnbakedSwitch.class)
public abstract class SelectItemModelUnbakedSwitchMixin<P extends SelectItemModelProperty<T>, T> {

    @Shadow
    public abstract P property();

    /**
     * Runs before vanilla's createModelGetter. Setting a return value cancels it, so vanilla's
     * exact-match selector is never built for custom-name properties.
     */
    @Inject(method = "createModelGetter", at = @At("HEAD"), cancellable = true)
    private void epithet$overrideCustomNameContains(
            Object2ObjectMap<T, ItemModel> models,
            RegistryContextSwapper contextSwapper,
            CallbackInfoReturnable<SelectItemModel.ModelSelector<T>> cir
    ) {
        // Only handle the custom-name property; let vanilla handle every other select.
        if (!(property() instanceof ComponentContents<?> ccProperty)
                || ccProperty.componentType() != DataComponents.CUSTOM_NAME) {
            // Returning without setting a value leaves the call to vanilla.
            return;
        }

        // Replace vanilla's selector with a substring, longest-match one.
        cir.setReturnValue((value, level) -> {
            // Any value that is not a Component gets the map's default model.
            if (!(value instanceof Component stackName)) {
                return models.defaultReturnValue();
            }
            // Only case keys that are Components become patterns, and other keys are skipped. This
            // list is rebuilt on every selector call.
            List<LongestNameMatch.Entry<ItemModel>> entries = new ArrayList<>();
            // Between equally long matching keys, the one the map iterates first wins.
            for (Object2ObjectMap.Entry<T, ItemModel> entry : models.object2ObjectEntrySet()) {
                T key = entry.getKey();
                if (key instanceof Component pattern) {
                    entries.add(new LongestNameMatch.Entry<>(pattern.getString(), entry.getValue()));
                }
            }
            // The default return value is used when no key occurs in the name.
            return LongestNameMatch.find(
                    stackName.getString(),
                    entries,
                    models.defaultReturnValue()
            );
        });
    }
}
