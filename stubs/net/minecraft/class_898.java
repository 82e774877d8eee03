// Stand-in for Minecraft's EntityRenderDispatcher (intermediary class_898): decides which entities a frame draws.
package net.minecraft;

public class class_898 {
    /** shouldRender: every entity is in view here. */
    public <E extends class_1297> boolean method_3950(E entity, class_4604 frustum, double x, double y, double z) {
        return true;
    }
}
