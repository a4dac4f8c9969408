// Stand-in for Minecraft's ItemModels: model types by id, and the codec dispatching on "type".
package net.minecraft.client.renderer.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.resources.Identifier;

public final class ItemModels {
    public static final Codec<ItemModel.Unbaked> CODEC = json -> {
        Identifier type = Identifier.parse(Codec.STRING.fieldOf("type").codec().parse(json));
        return Objects.requireNonNull(ItemModels.ID_MAPPER.get(type), "Unknown item model type: " + type).codec().parse(json);
    };
    /**
     * Holds only model and select, where the game registers every vanilla model type.
     */
    public static final Map<Identifier, MapCodec<? extends ItemModel.Unbaked>> ID_MAPPER = new HashMap<>(Map.of(
            Identifier.parse("model"), BlockModelWrapper.Unbaked.MAP_CODEC,
            Identifier.parse("select"), SelectItemModel.Unbaked.MAP_CODEC));
}
