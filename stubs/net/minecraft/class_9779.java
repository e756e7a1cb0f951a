// Stand-in for Minecraft's DeltaTracker (class_9779), only as a type.
package net.minecraft;

public interface class_9779 {
}
