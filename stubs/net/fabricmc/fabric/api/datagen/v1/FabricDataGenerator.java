// Stand-in for Fabric API's FabricDataGenerator: the generator the entrypoint would add providers to; none are added.
package net.fabricmc.fabric.api.datagen.v1;

public class FabricDataGenerator {
}
