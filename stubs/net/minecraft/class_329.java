// Stand-in for Minecraft's InGameHud (intermediary class_329): renders the HUD each frame and holds the title and subtitle.
package net.minecraft;

public class class_329 {
    private final class_310 field_2035;
    private class_2561 field_2016;
    private class_2561 field_2039;
    private final class_327 textRenderer = new class_327();

    public class_329(class_310 client) {
        this.field_2035 = client;
    }

    /** render: the mod draws its counters here. */
    public void method_1753(class_332 context, class_9779 tickCounter) {
    }

    /** getTextRenderer */
    public class_327 method_1756() {
        return textRenderer;
    }

    /** setSubtitle */
    public void method_34002(class_2561 subtitle) {
        field_2039 = subtitle;
    }

    /** setTitle */
    public void method_34004(class_2561 title) {
        field_2016 = title;
    }

    public class_2561 title() {
        return field_2016;
    }

    public class_2561 subtitle() {
        return field_2039;
    }
}
