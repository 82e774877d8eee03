// Stand-in for Minecraft's SoundEvents (intermediary class_3417).
package net.minecraft;

public class class_3417 {
    /** ENTITY_ARROW_HIT_PLAYER */
    public static final class_3414 field_15224 = new class_3414("minecraft:entity.arrow.hit_player");
}
