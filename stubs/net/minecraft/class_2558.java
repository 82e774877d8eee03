// Stand-in for Minecraft's ClickEvent (intermediary class_2558) with its OpenFile and OpenUrl kinds.
package net.minecraft;

import java.net.URI;

public interface class_2558 {
    /** ClickEvent.OpenFile */
    record class_10607(String path) implements class_2558 {
    }

    /** ClickEvent.OpenUrl */
    record class_10608(URI uri) implements class_2558 {
    }
}
