// Stand-in for Minecraft's ClientPacketListener (class_634), only as a type.
package net.minecraft;

public class class_634 {
}
