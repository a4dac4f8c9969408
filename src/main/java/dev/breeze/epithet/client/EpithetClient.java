/*
 * Registers two item-model types in the client's item-model codec mapper, under the ids
 * epithet:name_contains and epithet:name_contains_select, and then logs both ids once the client
 * initialises.
 */
package dev.breeze.epithet.client;

import dev.breeze.epithet.client.model.NameContainsItemModel;
import dev.breeze.epithet.client.model.NameContainsSelectItemModel;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.renderer.item.ItemModels;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabric client entrypoint — registers the client-side ItemModels.ID_MAPPER entries.
 */
public class EpithetClient implements ClientModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("epithet-client");

    @Override
    public void onInitializeClient() {
        Identifier nameContainsId =
                Identifier.fromNamespaceAndPath("epithet", "name_contains");
        // Maps this id to the Unbaked codec, so item-model JSON whose type field names this id is
        // decoded into a NameContainsItemModel.Unbaked and later baked into the two-branch
        // chooser.
        ItemModels.ID_MAPPER.put(nameContainsId, NameContainsItemModel.Unbaked.CODEC);

        Identifier nameContainsSelectId =
                Identifier.fromNamespaceAndPath("epithet", "name_contains_select");
        ItemModels.ID_MAPPER.put(nameContainsSelectId, NameContainsSelectItemModel.Unbaked.CODEC);

        LOGGER.info("[Epithet] Registered: " + nameContainsId + ", " + nameContainsSelectId);
    }
}
