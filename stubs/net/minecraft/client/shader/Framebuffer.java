/* Stand-in of the host (Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraft.client.shader;

public class Framebuffer {
    public int field_147616_f;
    public int field_147621_c, field_147618_d;

    public Framebuffer(int id, int width, int height) {
        field_147616_f = id;
        field_147621_c = width;
        field_147618_d = height;
    }
}
