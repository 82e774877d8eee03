// Stand-in for Minecraft's CommandTreeS2CPacket (intermediary class_2641): the server's command tree, carrying nothing here.
package net.minecraft;

public class class_2641 {
}
