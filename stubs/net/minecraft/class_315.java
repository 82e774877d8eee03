// Stand-in for Minecraft's GameOptions (intermediary class_315): the key bindings and the chat visibility.
package net.minecraft;

public class class_315 {
    /** attackKey */
    public final class_304 field_1886 = new class_304();
    /** useKey */
    public final class_304 field_1904 = new class_304();
    private final class_7172<class_1659> chatVisibility = new class_7172<>(class_1659.field_7538);

    /** getChatVisibility */
    public class_7172<class_1659> method_42539() {
        return chatVisibility;
    }

    /** write: there is no options.txt to write here. */
    public void method_1640() {
    }
}
