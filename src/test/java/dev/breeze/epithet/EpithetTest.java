/*
 * Tests the mod end to end: setup loads it once through KnotClient.load, which runs its
 * entrypoints and hooks its mixin handlers into the select model, then reads example/blade.json
 * into a shared string. Each test decodes that definition's model field, or a text-edited copy of
 * it, through ItemModels.CODEC. It then bakes the result and renders a fresh stack, and compares
 * the first model path in the render state. The registration and dependency tests use the same
 * shared string.
 */
package dev.breeze.epithet;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Pattern;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.client.renderer.item.ItemModels;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Loads the mod as the start does, then decodes, bakes and renders the example item definition.
 */
public class EpithetTest {
    private static String example;

    @BeforeClass
    public static void load() throws Exception {
        // Must run before any decode, since the epithet types reach ItemModels.ID_MAPPER only
        // through the entrypoints; without them, decoding those types fails as an unknown type.
        KnotClient.load();
        // Resolved against the working directory, so the tests must run from the directory that
        // holds example/.
        example = Files.readString(Path.of("example/blade.json"));
    }

    private static ItemModel.Unbaked decode(String definition) {
        // Decodes only the model field; an absent field throws JsonParseException naming the key.
        return ItemModels.CODEC.fieldOf("model").decode(JsonParser.parseString(definition).getAsJsonObject());
    }

    /** Renders a stack that carries the name, if any, as both its custom name and its item name. */
    private static String render(String definition, String name) {
        ItemStack stack = new ItemStack();
        if (name != null) {
            // Setting both components lets a definition switching on either one see the same text;
            // a null name leaves the stack without components, so a component select reads null.
            stack.set(DataComponents.CUSTOM_NAME, Component.literal(name));
            stack.set(DataComponents.ITEM_NAME, Component.literal(name));
        }
        ItemStackRenderState state = new ItemStackRenderState();
        // Every argument but the state and the stack is null or 0.
        decode(definition).bake(null, null).update(state, stack, null, null, null, null, 0);
        // Only the first model added is compared; a model that adds none makes getFirst throw
        // NoSuchElementException.
        return state.models.getFirst().path();
    }

    @Test
    public void loadingRegistersBothModelTypes() {
        assertTrue(ItemModels.ID_MAPPER.containsKey(Identifier.parse("epithet:name_contains")));
        assertTrue(ItemModels.ID_MAPPER.containsKey(Identifier.parse("epithet:name_contains_select")));
    }

    @Test
    public void nameContainsMatchesIgnoringCaseElseFallback() {
        // 'LEGENDARY ruby' contains the pattern Legend once case is ignored, 'Legacy' shares only
        // 'Leg', and no name at all falls back.
        assertEquals("item/legend_blade", render(example, "LEGENDARY ruby"));
        assertEquals("item/iron_sword", render(example, "Legacy"));
        assertEquals("item/iron_sword", render(example, null));
        // Removes the pattern entry by its exact text, so this depends on the example's spacing;
        // decoding must then fail with a message naming pattern.
        String withoutPattern = example.replace("\"pattern\": \"Legend\",", "");
        assertTrue(assertThrows(JsonParseException.class, () -> decode(withoutPattern)).getMessage().contains("pattern"));
    }

    @Test
    public void nameContainsSelectPicksLongestThenEarlierElseFallback() {
        assertEquals("item/crimson_blade", render(example, "My Ruby Blade"));
        assertEquals("item/ruby_blade", render(example, "ruby"));
        assertEquals("item/jade_blade", render(example, "opal JADE"));
    }

    @Test
    public void resolveDependenciesReachesEveryLeaf() {
        List<String> dependencies = new ArrayList<>();
        decode(example).resolveDependencies(id -> dependencies.add(id.path()));
        // Expects every item/ path in the order it appears in the example text, repeats included,
        // so the visit order must follow the file's textual order.
        assertEquals(Pattern.compile("item/\\w+").matcher(example).results().map(MatchResult::group).toList(), dependencies);
    }

    @Test
    public void customNameSelectMatchesLongestSubstringIgnoringCase() {
        // Both names contain a case text regardless of case and the longer match decides; 'old
        // boot' matches none, so the fallback renders.
        assertEquals("item/kings_axe", render(example, "old axe of kings"));
        assertEquals("item/old_axe", render(example, "an OLD AXE"));
        assertEquals("item/iron_sword", render(example, "old boot"));
    }

    @Test
    public void itemNameSelectKeepsExactMatch() {
        // Replaces every custom_name in the text, so each component select in the example switches
        // on item_name instead.
        String itemNameSelect = example.replace("custom_name", "item_name");
        assertEquals("item/old_axe", render(itemNameSelect, "Old Axe"));
        // 'an Old Axe' contains the case text yet misses, since this switch accepts whole equal
        // values only.
        assertEquals("item/iron_sword", render(itemNameSelect, "an Old Axe"));
    }
}
