// Stand-in for Minecraft's Items (intermediary class_1802): the item kinds the mod and the console use.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = new class_1792("air", "Air");
    public static final class_1792 field_8687 = new class_1792("emerald", "Emerald");
    public static final class_1792 field_8264 = new class_1792("red_dye", "Red Dye");
    public static final class_1792 field_8387 = new class_1792("stone_pickaxe", "Stone Pickaxe");

    /** The item with this id, as the console names it. */
    public static class_1792 byId(String id) {
        for (class_1792 item : new class_1792[]{field_8162, field_8687, field_8264, field_8387}) {
            if (item.id.equals(id)) {
                return item;
            }
        }
        throw new IllegalArgumentException("Unknown item: " + id);
    }
}
