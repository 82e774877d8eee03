// Stand-in for Minecraft's ClientPlayerEntity (intermediary class_746): the player, with the members of its superclasses the mod calls.
package net.minecraft;

import standin.client.Game;

public class class_746 extends class_1297 {
    public final class_634 field_3944;
    public boolean onGround = true;
    private final class_1656 abilities = new class_1656();
    private final class_1661 inventory = new class_1661();
    private final class_1937 world;
    private float yaw, pitch;

    public class_746(class_634 networkHandler, class_1937 world) {
        super("Player", new class_243(0, 0, 0));
        this.field_3944 = networkHandler;
        this.world = world;
    }

    /** getEntityWorld */
    public class_1937 method_73183() {
        return world;
    }

    /** isOnGround */
    public boolean method_24828() {
        return onGround;
    }

    /** getAbilities */
    public class_1656 method_31549() {
        return abilities;
    }

    /** getInventory */
    public class_1661 method_31548() {
        return inventory;
    }

    /** getMainHandStack */
    public class_1799 method_6047() {
        return inventory.method_5438(inventory.method_67532());
    }

    /** sendMessage: a line in the chat HUD. */
    public void method_7353(class_2561 message, boolean overlay) {
        Game.chat(message);
    }

    /** playSound */
    public void method_5783(class_3414 sound, float volume, float pitch) {
        Game.print("[sound] " + sound.id() + " " + volume + " " + pitch);
    }

    /** getYaw */
    public float method_36454() {
        return yaw;
    }

    /** getPitch */
    public float method_36455() {
        return pitch;
    }

    /** setYaw */
    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    /** setPitch */
    public void method_36457(float pitch) {
        this.pitch = pitch;
    }
}
