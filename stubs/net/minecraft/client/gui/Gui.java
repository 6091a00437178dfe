/* Stand-in of the host (Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraft.client.gui;

import org.lwjgl.opengl.GL11;

public class Gui {
    /** Fills a rectangle, corners in any order, with an ARGB colour, blended. */
    public static void func_73734_a(int left, int top, int right, int bottom, int argb) {
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_COLOR_BUFFER_BIT | GL11.GL_CURRENT_BIT);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4ub((byte) (argb >> 16), (byte) (argb >> 8), (byte) argb, (byte) (argb >>> 24));
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex2i(Math.min(left, right), Math.max(top, bottom));
        GL11.glVertex2i(Math.max(left, right), Math.max(top, bottom));
        GL11.glVertex2i(Math.max(left, right), Math.min(top, bottom));
        GL11.glVertex2i(Math.min(left, right), Math.min(top, bottom));
        GL11.glEnd();
        GL11.glPopAttrib();
    }

    /** Draws text centred on centreX. */
    public void func_73732_a(FontRenderer font, String text, int centreX, int y, int rgb) {
        font.func_175063_a(text, centreX - font.func_78256_a(text) / 2, y, rgb);
    }
}
