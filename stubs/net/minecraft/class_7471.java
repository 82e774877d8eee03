// Stand-in for Minecraft's SignedMessage (intermediary class_7471).
package net.minecraft;

public record class_7471(String content) {
    /** getSignedContent */
    public String method_44862() {
        return content;
    }
}
