/* Stand-in of the host (Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

/** Calls GL11 directly. */
public class GlStateManager {
    public static void func_179094_E() {
        GL11.glPushMatrix();
    }

    public static void func_179121_F() {
        GL11.glPopMatrix();
    }

    public static void func_179109_b(float x, float y, float z) {
        GL11.glTranslatef(x, y, z);
    }

    public static void func_179152_a(float x, float y, float z) {
        GL11.glScalef(x, y, z);
    }

    public static void func_179114_b(float angle, float x, float y, float z) {
        GL11.glRotatef(angle, x, y, z);
    }

    public static void func_179131_c(float red, float green, float blue, float alpha) {
        GL11.glColor4f(red, green, blue, alpha);
    }

    public static void func_179097_i() {
        // Issues the GL call every time. The game's GlStateManager caches this flag and skips
        // calls that change nothing.
        GL11.glDisable(GL11.GL_DEPTH_TEST);
    }

    public static void func_179126_j() {
        GL11.glEnable(GL11.GL_DEPTH_TEST);
    }

    public static void func_179098_w() {
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    public static void func_179141_d() {
        GL11.glEnable(GL11.GL_ALPHA_TEST);
    }

    public static void func_179091_B() {
        GL11.glEnable(GL12.GL_RESCALE_NORMAL);
    }

    public static void func_179101_C() {
        GL11.glDisable(GL12.GL_RESCALE_NORMAL);
    }
}
