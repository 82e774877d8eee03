// Stand-in for Minecraft's NbtCompound (intermediary class_2487): named values.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 {
    private final Map<String, Object> values = new HashMap<>();

    public void put(String key, Object value) {
        values.put(key, value);
    }

    /** contains */
    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    /**
     * Copies only the map and shares its values, unlike Minecraft's NbtCompound, whose copy also
     * copies each element.
     */
    class_2487 copy() {
        class_2487 copy = new class_2487();
        copy.values.putAll(values);
        return copy;
    }
}
