// Stand-in for Minecraft's Item (intermediary class_1792): an item kind with its id and default name.
package net.minecraft;

public class class_1792 {
    final String id;
    final String name;

    class_1792(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
