// Stand-in for Minecraft's ItemOwner (unused).
package net.minecraft.world.entity;

public interface ItemOwner {
}
