// Stand-in for Minecraft's ItemDisplayContext (unused).
package net.minecraft.world.item;

/**
 * No constants, unlike Minecraft's.
 */
public enum ItemDisplayContext {
}
