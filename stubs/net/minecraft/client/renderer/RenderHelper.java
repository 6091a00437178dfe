/* Stand-in of the host (Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraft.client.renderer;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class RenderHelper {
    private static final FloatBuffer LIGHT = BufferUtils.createFloatBuffer(4);

    /** Item lighting on: one light from above and in front, lit by the vertex colour. */
    public static void func_74519_b() {
        // Only one light is set here, unlike Minecraft, which enables two.
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_LIGHT0);
        GL11.glEnable(GL11.GL_COLOR_MATERIAL);
        GL11.glColorMaterial(GL11.GL_FRONT_AND_BACK, GL11.GL_AMBIENT_AND_DIFFUSE);
        LIGHT.clear();
        LIGHT.put(new float[] {0.2F, 1.0F, 0.7F, 0.0F}).flip();
        GL11.glLight(GL11.GL_LIGHT0, GL11.GL_POSITION, LIGHT);
    }

    public static void func_74518_a() {
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_LIGHT0);
        GL11.glDisable(GL11.GL_COLOR_MATERIAL);
    }
}
