// Stand-in for Minecraft's ChatVisibility (intermediary class_1659).
package net.minecraft;

public enum class_1659 {
    field_7538("full"),
    field_7539("system"),
    field_7536("hidden");

    private final String key;

    class_1659(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}
