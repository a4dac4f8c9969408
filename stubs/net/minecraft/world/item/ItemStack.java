// Stand-in for Minecraft's ItemStack: its components only.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;

public class ItemStack {
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) this.components.get(type);
    }

    public <T> void set(DataComponentType<T> type, T value) {
        // The game's set also returns the previous value.
        this.components.put(type, value);
    }
}
