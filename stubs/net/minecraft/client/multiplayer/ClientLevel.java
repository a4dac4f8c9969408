// Stand-in for Minecraft's ClientLevel (unused).
package net.minecraft.client.multiplayer;

public class ClientLevel {
}
