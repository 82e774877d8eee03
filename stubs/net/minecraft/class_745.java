// Stand-in for Minecraft's OtherClientPlayerEntity (intermediary class_745): another player in the world.
package net.minecraft;

public class class_745 extends class_1297 {
    public class_745(String name, class_243 pos) {
        super(name, pos);
    }
}
