// Stand-in for Minecraft's ItemStackRenderState: the model ids that render.
package net.minecraft.client.renderer.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class ItemStackRenderState {
    public final List<Identifier> models = new ArrayList<>();
}
