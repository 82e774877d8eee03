// Stand-in for Minecraft's Style (intermediary class_2583): hover event, click event and underline of a text.
package net.minecraft;

/**
 * Only the hover event, click event and underline are held here, unlike Minecraft's Style, which
 * also keeps color, bold, italic, font and more.
 */
public class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null, null);

    private final class_2568 hoverEvent;
    private final class_2558 clickEvent;
    private final Boolean underlined;

    private class_2583(class_2568 hoverEvent, class_2558 clickEvent, Boolean underlined) {
        this.hoverEvent = hoverEvent;
        this.clickEvent = clickEvent;
        this.underlined = underlined;
    }

    /** withHoverEvent */
    public class_2583 method_10949(class_2568 hoverEvent) {
        return new class_2583(hoverEvent, clickEvent, underlined);
    }

    /** withClickEvent */
    public class_2583 method_10958(class_2558 clickEvent) {
        return new class_2583(hoverEvent, clickEvent, underlined);
    }

    /** withUnderline */
    public class_2583 method_30938(Boolean underlined) {
        return new class_2583(hoverEvent, clickEvent, underlined);
    }

    /** withParent: unset parts are taken from the parent. */
    public class_2583 method_27702(class_2583 parent) {
        return new class_2583(hoverEvent != null ? hoverEvent : parent.hoverEvent,
                clickEvent != null ? clickEvent : parent.clickEvent,
                underlined != null ? underlined : parent.underlined);
    }

    /** getHoverEvent */
    public class_2568 method_10969() {
        return hoverEvent;
    }

    /** getClickEvent */
    public class_2558 method_10970() {
        return clickEvent;
    }
}
