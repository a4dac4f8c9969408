// Stand-in for Minecraft's ComponentContents, "minecraft:component".
package net.minecraft.client.renderer.item.properties.select;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;

public record ComponentContents<T>(DataComponentType<T> componentType) implements SelectItemModelProperty<T> {
    @Override
    public T get(ItemStack stack) {
        return stack.get(this.componentType);
    }
}
