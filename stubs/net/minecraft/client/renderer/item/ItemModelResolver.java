// Stand-in for Minecraft's ItemModelResolver (unused).
package net.minecraft.client.renderer.item;

public class ItemModelResolver {
}
