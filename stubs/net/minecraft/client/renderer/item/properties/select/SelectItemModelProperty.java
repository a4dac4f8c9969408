// Stand-in for Minecraft's SelectItemModelProperty.
package net.minecraft.client.renderer.item.properties.select;

import net.minecraft.world.item.ItemStack;

public interface SelectItemModelProperty<T> {
    /**
     * The game's get also takes level, entity, seed and display context.
     */
    T get(ItemStack stack);
}
