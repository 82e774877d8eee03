// Stand-in for Minecraft's ClientPlayNetworkHandler (intermediary class_634): client commands run here, any other goes to the server.
package net.minecraft;

import standin.client.Game;

public class class_634 {
    /** onCommandTree */
    public void method_11145(class_2641 packet) {
    }

    /** sendChatCommand, with Fabric API's client commands taken first. */
    public void method_45730(String command) {
        if (!Game.runClientCommand(command)) {
            Game.print("[server] /" + command);
        }
    }
}
