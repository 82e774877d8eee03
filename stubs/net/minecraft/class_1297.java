// Stand-in for Minecraft's Entity (intermediary class_1297): a named thing at a position.
package net.minecraft;

public class class_1297 {
    private final String name;
    private class_243 pos;

    public class_1297(String name, class_243 pos) {
        this.name = name;
        this.pos = pos;
    }

    /** getEntityPos: the same object until the entity moves. */
    public class_243 method_73189() {
        return pos;
    }

    /** Moves the entity; a new position object only when it really changes. */
    public void setPos(double x, double y, double z) {
        if (pos.field_1352 != x || pos.field_1351 != y || pos.field_1350 != z) {
            pos = new class_243(x, y, z);
        }
    }

    /** getBlockPos */
    public class_2338 method_24515() {
        return new class_2338(pos);
    }

    /** getNameForScoreboard */
    public String method_5820() {
        return name;
    }
}
