// Stand-in for Minecraft's KeyBinding (intermediary class_304).
package net.minecraft;

public class class_304 {
    public boolean pressed;

    /** isPressed */
    public boolean method_1434() {
        return pressed;
    }
}
