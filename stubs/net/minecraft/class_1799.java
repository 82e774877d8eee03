// Stand-in for Minecraft's ItemStack (intermediary class_1799): an item with an optional custom name and custom data.
package net.minecraft;

public class class_1799 {
    public static final class_1799 EMPTY = new class_1799(class_1802.field_8162, null);

    private final class_1792 item;
    private final String customName;
    public class_9279 customData;

    public class_1799(class_1792 item, String customName) {
        this.item = item;
        this.customName = customName;
    }

    /** isEmpty */
    public boolean method_7960() {
        return item == class_1802.field_8162;
    }

    /** contains(component type) */
    public boolean method_57826(class_9331<?> type) {
        return type == class_9334.field_49628 && customData != null;
    }

    /** get(component type) */
    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) {
        return type == class_9334.field_49628 ? (T) customData : null;
    }

    /** getItem */
    public class_1792 method_7909() {
        return item;
    }

    /** toHoverableText: the name in square brackets. */
    public class_2561 method_7954() {
        return class_2561.method_43470("[" + (customName != null ? customName : item.name) + "]");
    }
}
