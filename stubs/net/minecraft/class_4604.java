// Stand-in for Minecraft's Frustum (intermediary class_4604): the camera's view volume, passed through only.
package net.minecraft;

public class class_4604 {
}
