// Stand-in for Minecraft's CommandRegistryAccess (intermediary class_7157), passed through only.
package net.minecraft;

public interface class_7157 {
}
