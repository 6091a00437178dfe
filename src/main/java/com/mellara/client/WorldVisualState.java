/*
 * The constructor and close must be paired, best with try-with-resources. The constructor pushes
 * the attribute stack and a model-view matrix, and close pops both.
 */
package com.mellara.client;

import org.lwjgl.opengl.ARBMultitexture;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL14;
import org.lwjgl.opengl.GLContext;

/** Saves GL state and sets up untextured, depth-tested alpha blending; restores the state on close. */
public final class WorldVisualState implements AutoCloseable {
    /**
     * Matrix mode from before construction, restored by close.
     */
    private final int mode;

    public WorldVisualState() {
        mode = GL11.glGetInteger(GL11.GL_MATRIX_MODE);
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glPushMatrix();
        // Texture targets are disabled on every unit so that no bound texture colours the
        // geometry.
        int units = GL11.glGetInteger(GL13.GL_MAX_TEXTURE_UNITS);
        for (int unit = 0; unit < units; unit++) {
            if (GLContext.getCapabilities().OpenGL13) {
                GL13.glActiveTexture(GL13.GL_TEXTURE0 + unit);
            } else {
                ARBMultitexture.glActiveTextureARB(GL13.GL_TEXTURE0 + unit);
            }
            GL11.glDisable(GL11.GL_TEXTURE_1D);
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            GL11.glDisable(GL12.GL_TEXTURE_3D);
            GL11.glDisable(GL13.GL_TEXTURE_CUBE_MAP);
        }
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_FOG);
        GL11.glDisable(GL11.GL_ALPHA_TEST);
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glDisable(GL11.GL_COLOR_LOGIC_OP);
        // The depth test hides the geometry behind nearer surfaces, and with depth writes off it
        // does not hide anything drawn later.
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glDepthMask(false);
        GL11.glEnable(GL11.GL_BLEND);
        if (GLContext.getCapabilities().OpenGL14) {
            GL14.glBlendEquation(GL14.GL_FUNC_ADD);
        }
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
    }

    @Override
    public void close() {
        // The pop needs model-view to be current, so the saved mode is set only afterwards.
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glPopMatrix();
        GL11.glMatrixMode(mode);
        GL11.glPopAttrib();
    }
}
