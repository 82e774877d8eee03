// Stand-in for Minecraft's RegistryKey (intermediary class_5321).
package net.minecraft;

public class class_5321<T> {
    private final String registry;
    private final String value;

    public class_5321(String registry, String value) {
        this.registry = registry;
        this.value = value;
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + value + "]";
    }
}
