// Stand-in for Minecraft's RegistryContextSwapper (unused).
package net.minecraft.util;

public interface RegistryContextSwapper {
}
