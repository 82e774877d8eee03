// Stand-in for Minecraft's DrawContext (intermediary class_332): keeps each text a frame draws.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> drawn = new ArrayList<>();

    /** drawText */
    public void method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        drawn.add(text.getString() + " at " + x + "," + y + " #" + String.format("%06X", color & 0xFFFFFF));
    }
}
