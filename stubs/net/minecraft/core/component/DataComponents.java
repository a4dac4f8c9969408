// Stand-in for Minecraft's DataComponents: the two names.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import java.util.Map;
import java.util.Objects;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class DataComponents {
    /**
     * Plain strings only; the game's name codec reads full text components.
     */
    private static final Codec<Component> NAME = Codec.STRING.xmap(Component::literal, Component::getString);
    public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>(Identifier.parse("custom_name"), NAME);
    public static final DataComponentType<Component> ITEM_NAME = new DataComponentType<>(Identifier.parse("item_name"), NAME);

    public static DataComponentType<?> byId(Identifier id) {
        return Objects.requireNonNull(Map.of(CUSTOM_NAME.id(), CUSTOM_NAME, ITEM_NAME.id(), ITEM_NAME).get(id), "Unknown component: " + id);
    }
}
