/*
 * Keeps the previous frame in a screen-sized texture and blends it over each new frame. render
 * saves the matrix mode, the bound shader program and all attributes. It then draws the stored
 * texture as a full-screen quad whose alpha comes from retention, copies the screen back into the
 * texture, and restores everything in finally blocks. The texture, its size and the valid flag
 * persist across calls; reset or a size change makes the next call capture without blending.
 */
package com.mellara.client;

import java.nio.ByteBuffer;

import org.lwjgl.opengl.ARBMultitexture;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL14;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GLContext;

/** Renders a stable framebuffer feedback loop without depending on FBO support. */
public final class TemporalBlurPass {
    /**
     * GL texture name, created on the first render and reused afterwards; 0 means it has not been
     * created yet.
     */
    private int texture;
    private int width;
    private int height;
    /**
     * True once the texture holds a captured frame at the current width and height; only then is
     * it blended.
     */
    private boolean valid;

    /**
     * Keeps the texture but makes the next render capture before it blends anything.
     */
    public void reset() {
        valid = false;
    }

    /**
     * Blends the stored frame over the current one at the given retention, then recaptures the
     * screen when the store is new or capture is set. A non-positive size clears the stored
     * frame.
     */
    public void render(int screenWidth, int screenHeight, float retention, boolean capture) {
        if (screenWidth <= 0 || screenHeight <= 0) {
            reset();
            return;
        }
        int matrixMode = GL11.glGetInteger(GL11.GL_MATRIX_MODE);
        // Queried only when OpenGL 2.0 is present. The attribute stack does not save the current
        // program, so it is unbound here and rebound in the outer finally.
        int program = GLContext.getCapabilities().OpenGL20 ? GL11.glGetInteger(GL20.GL_CURRENT_PROGRAM) : 0;
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
        try {
            if (program != 0) {
                GL20.glUseProgram(0);
            }
            // Every texture target is switched off on each unit, so only the texture enabled later
            // on unit 0 affects the quad.
            for (int unit = GL11.glGetInteger(GL13.GL_MAX_TEXTURE_UNITS) - 1; unit >= 0; unit--) {
                activeTexture(GL13.GL_TEXTURE0 + unit);
                GL11.glDisable(GL11.GL_TEXTURE_1D);
                GL11.glDisable(GL11.GL_TEXTURE_2D);
                GL11.glDisable(GL12.GL_TEXTURE_3D);
                GL11.glDisable(GL13.GL_TEXTURE_CUBE_MAP);
            }
            activeTexture(GL13.GL_TEXTURE0);

            if (texture == 0) {
                texture = GL11.glGenTextures();
            }
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
            // A new size reallocates storage without pixel data and clears valid, so the first
            // frame at that size is copied rather than blended with undefined contents.
            if (width != screenWidth || height != screenHeight) {
                width = screenWidth;
                height = screenHeight;
                valid = false;
                GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
                GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
                GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE);
                GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE);
                GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA8, screenWidth,
                        screenHeight, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE,
                        (ByteBuffer) null);
            }
            // Makes the later copy read from the buffer that is being drawn to.
            GL11.glReadBuffer(GL11.glGetInteger(GL11.GL_DRAW_BUFFER));

            if (valid) {
                // Identity projection, model-view and texture matrices make the quad's −1..1
                // corners fill the viewport with texture coordinates 0..1.
                GL11.glMatrixMode(GL11.GL_PROJECTION);
                GL11.glPushMatrix();
                GL11.glLoadIdentity();
                GL11.glMatrixMode(GL11.GL_MODELVIEW);
                GL11.glPushMatrix();
                GL11.glLoadIdentity();
                GL11.glMatrixMode(GL11.GL_TEXTURE);
                GL11.glPushMatrix();
                GL11.glLoadIdentity();
                try {
                    GL11.glViewport(0, 0, screenWidth, screenHeight);
                    GL11.glDisable(GL11.GL_DEPTH_TEST);
                    GL11.glDepthMask(false);
                    GL11.glDisable(GL11.GL_ALPHA_TEST);
                    GL11.glDisable(GL11.GL_LIGHTING);
                    GL11.glDisable(GL11.GL_FOG);
                    GL11.glDisable(GL11.GL_CULL_FACE);
                    GL11.glDisable(GL11.GL_SCISSOR_TEST);
                    GL11.glDisable(GL11.GL_STENCIL_TEST);
                    GL11.glDisable(GL11.GL_COLOR_LOGIC_OP);
                    GL11.glDisable(GL11.GL_TEXTURE_GEN_S);
                    GL11.glDisable(GL11.GL_TEXTURE_GEN_T);
                    for (int clipPlane = 0; clipPlane < GL11.glGetInteger(GL11.GL_MAX_CLIP_PLANES); clipPlane++) {
                        GL11.glDisable(GL11.GL_CLIP_PLANE0 + clipPlane);
                    }
                    GL11.glPolygonMode(GL11.GL_FRONT_AND_BACK, GL11.GL_FILL);
                    // Alpha writes are masked, so the framebuffer's alpha channel is left as it
                    // was.
                    GL11.glColorMask(true, true, true, false);
                    GL11.glEnable(GL11.GL_TEXTURE_2D);
                    GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_MODULATE);
                    GL11.glEnable(GL11.GL_BLEND);
                    if (GLContext.getCapabilities().OpenGL14) {
                        GL14.glBlendEquation(GL14.GL_FUNC_ADD);
                    }
                    GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
                    // Colour from the stored frame, alpha from the vertex colour (retention).
                    GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL13.GL_COMBINE);
                    GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL13.GL_COMBINE_RGB, GL11.GL_REPLACE);
                    GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL13.GL_SOURCE0_RGB, GL11.GL_TEXTURE);
                    GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL13.GL_OPERAND0_RGB, GL11.GL_SRC_COLOR);
                    GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL13.GL_COMBINE_ALPHA, GL11.GL_REPLACE);
                    GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL13.GL_SOURCE0_ALPHA, GL13.GL_PRIMARY_COLOR);
                    GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL13.GL_OPERAND0_ALPHA, GL11.GL_SRC_ALPHA);
                    // Blending gives retention × stored + (1 − retention) × current, so 0.75 keeps
                    // three quarters of the old frame. The clamp keeps at least 0.0001 of the new
                    // frame.
                    GL11.glColor4f(1.0F, 1.0F, 1.0F,
                            Math.max(0.0F, Math.min(0.9999F, retention)));
                    GL11.glBegin(GL11.GL_QUADS);
                    GL11.glTexCoord2f(0.0F, 0.0F);
                    GL11.glVertex2f(-1.0F, -1.0F);
                    GL11.glTexCoord2f(1.0F, 0.0F);
                    GL11.glVertex2f(1.0F, -1.0F);
                    GL11.glTexCoord2f(1.0F, 1.0F);
                    GL11.glVertex2f(1.0F, 1.0F);
                    GL11.glTexCoord2f(0.0F, 1.0F);
                    GL11.glVertex2f(-1.0F, 1.0F);
                    GL11.glEnd();
                } finally {
                    // Pops in the reverse order of the pushes, switching to each matrix mode
                    // first.
                    GL11.glMatrixMode(GL11.GL_TEXTURE);
                    GL11.glPopMatrix();
                    GL11.glMatrixMode(GL11.GL_MODELVIEW);
                    GL11.glPopMatrix();
                    GL11.glMatrixMode(GL11.GL_PROJECTION);
                    GL11.glPopMatrix();
                }
            }
            // With capture false the texture is refreshed only on the first valid frame.
            if (!valid || capture) {
                // Copies the full screen-sized region from the read buffer into the texture at its
                // origin.
                GL11.glCopyTexSubImage2D(GL11.GL_TEXTURE_2D, 0, 0, 0, 0, 0, screenWidth, screenHeight);
                valid = true;
            }
        } finally {
            // Matrix mode and program are restored before the attributes are popped.
            GL11.glMatrixMode(matrixMode);
            if (program != 0) {
                GL20.glUseProgram(program);
            }
            GL11.glPopAttrib();
        }
    }

    /**
     * Uses core multitexture on OpenGL 1.3 and the ARB extension otherwise.
     */
    private static void activeTexture(int target) {
        if (GLContext.getCapabilities().OpenGL13) {
            GL13.glActiveTexture(target);
        } else {
            ARBMultitexture.glActiveTextureARB(target);
        }
    }
}
