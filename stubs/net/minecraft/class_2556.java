// Stand-in for Minecraft's MessageType (intermediary class_2556), for its Parameters.
package net.minecraft;

public class class_2556 {
    /** MessageType.Parameters */
    public record class_7602(class_2561 name) {
    }
}
