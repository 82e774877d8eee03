/*
 * Fabric data generator entrypoint whose callback is empty, so running data generation produces
 * nothing from this mod.
 */
package net.cyvanor.standbyspeedrunmod;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public class StandbySpeedrunModDataGenerator implements DataGeneratorEntrypoint {
	@Override
	public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
	}
}
