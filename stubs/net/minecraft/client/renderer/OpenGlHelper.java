/* Stand-in of the host (Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GLContext;

public class OpenGlHelper {
    /** The lightmap texture unit. */
    public static int field_77476_b = GL13.GL_TEXTURE1;
    /** The player's framebuffer option. */
    public static boolean framebuffersEnabled = true;

    /** Framebuffers usable: the option is on and the context has them. */
    public static boolean func_148822_b() {
        return framebuffersEnabled && GLContext.getCapabilities().OpenGL30;
    }

    /** Sets the lightmap coordinates of the unit. */
    public static void func_77475_a(int unit, float s, float t) {
        GL13.glMultiTexCoord2f(unit, s, t);
    }
}
