// Stand-in for Minecraft's RenderPipeline, only as a type.
package com.mojang.blaze3d.pipeline;

public class RenderPipeline {
}
