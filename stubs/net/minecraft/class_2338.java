// Stand-in for Minecraft's BlockPos (intermediary class_2338): the block a position lies in.
package net.minecraft;

public class class_2338 {
    private final int x, y, z;

    public class_2338(class_243 pos) {
        this.x = (int) Math.floor(pos.field_1352);
        this.y = (int) Math.floor(pos.field_1351);
        this.z = (int) Math.floor(pos.field_1350);
    }

    /** toCenterPos */
    public class_243 method_46558() {
        return new class_243(x + 0.5, y + 0.5, z + 0.5);
    }
}
