// Stand-in for Minecraft's CommandBuildContext (class_7157), only as a type.
package net.minecraft;

public interface class_7157 {
}
