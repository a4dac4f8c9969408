/*
 * Fabric mod entry point that logs one info line when the mod initializes.
 */
package dev.breeze.epithet;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Epithet implements ModInitializer {
	/**
	 * Shared static logger under the "epithet" name.
	 */
	public static final Logger LOGGER = LoggerFactory.getLogger("epithet");

	@Override
	public void onInitialize() {
		LOGGER.info("Epithet has been initialized!");

	}
}
