// Stand-in for Minecraft's MinecraftClient (intermediary class_310): the one game client with its window, HUD, options and player.
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public final class_329 field_1705;
    public final class_315 field_1690 = new class_315();
    public class_638 field_1687;
    public boolean paused;
    public class_642 serverEntry;
    public final class_340 debugHud = new class_340();
    private final class_1041 window = new class_1041();

    public class_310() {
        instance = this;
        field_1705 = new class_329(this);
    }

    /** getInstance */
    public static class_310 method_1551() {
        return instance;
    }

    /** isPaused */
    public boolean method_1493() {
        return paused;
    }

    /** getCurrentServerEntry */
    public class_642 method_1558() {
        return serverEntry;
    }

    /** getCameraEntity */
    public class_1297 method_1560() {
        return field_1724;
    }

    /** getWindow */
    public class_1041 method_22683() {
        return window;
    }

    /** getDebugHud */
    public class_340 method_53526() {
        return debugHud;
    }
}
