/* Stand-in of the host (Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraft.client.renderer.entity;

public class RenderManager {
    /** The viewer's (camera's) world position: the render origin. */
    public double field_78730_l, field_78731_m, field_78728_n;
}
