// Stand-in for Minecraft's World (intermediary class_1937).
package net.minecraft;

public class class_1937 {
    private final class_5321<class_1937> key = new class_5321<>("minecraft:dimension", "minecraft:overworld");

    /** getRegistryKey */
    public class_5321<class_1937> method_27983() {
        return key;
    }
}
