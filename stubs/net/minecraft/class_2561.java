// Stand-in for Minecraft's Text (intermediary class_2561): a literal string with appended siblings and a style.
package net.minecraft;

public interface class_2561 {
    /** Text.literal */
    static class_5250 method_43470(String string) {
        return new class_5250(string);
    }

    /** The text with its siblings, formatting codes kept. */
    String getString();

    /** getStyle */
    class_2583 method_10866();

    /** copy */
    class_5250 method_27661();
}
