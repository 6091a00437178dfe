/* Stand-in of the host (Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.EnumChatFormatting;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/**
 * Draws text with a plain Java font turned into a GL texture: the Latin-1 characters at twice the
 * GUI size, 16 to a row, drawn at half size so one GUI unit holds two pixels of glyph.
 */
public class FontRenderer {
    private static final int CELL = 24, FIRST = 32, LAST = 255;
    private final Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 16);
    private final int[] widths = new int[LAST + 1];
    private int texture;
    /** The strings asked to be drawn since the game last cleared the list (each frame). */
    public final List<String> drawn = new ArrayList<>();

    public FontRenderer() {
        BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        FontMetrics metrics = probe.createGraphics().getFontMetrics(font);
        // Widths come from a desktop font, so strings measure differently than with the real
        // game's font.
        for (int c = FIRST; c <= LAST; c++) widths[c] = (metrics.charWidth(c) + 1) / 2 + 1;
    }

    private static int glyph(char c) {
        // Characters outside Latin-1 print as '?' here; the real renderer draws them from its
        // Unicode pages.
        return c >= FIRST && c <= LAST ? c : '?';
    }

    /** Width in GUI units, formatting codes left out. */
    public int func_78256_a(String text) {
        int width = 0;
        for (char c : EnumChatFormatting.func_110646_a(text).toCharArray()) width += widths[glyph(c)];
        return width;
    }

    /** The longest prefix of the text that fits the width. */
    public String func_78269_a(String text, int width) {
        int end = 0;
        while (end < text.length() && func_78256_a(text.substring(0, end + 1)) <= width) end++;
        return text.substring(0, end);
    }

    /** Draws the text with a dark shadow one unit down and right; returns the end x. */
    public int func_175063_a(String text, float x, float y, int rgb) {
        drawn.add(text);
        String plain = EnumChatFormatting.func_110646_a(text);
        draw(plain, x + 1, y + 1, (rgb & 0xFCFCFC) >> 2 | rgb & 0xFF000000);
        return draw(plain, x, y, rgb);
    }

    private int draw(String text, float x, float y, int rgb) {
        if (texture == 0) upload();
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_COLOR_BUFFER_BIT | GL11.GL_CURRENT_BIT | GL11.GL_TEXTURE_BIT);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
        GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_MODULATE);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        int alpha = rgb >>> 24 == 0 ? 255 : rgb >>> 24;
        GL11.glColor4ub((byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb, (byte) alpha);
        GL11.glBegin(GL11.GL_QUADS);
        float step = (float) CELL / 512;
        for (char c : text.toCharArray()) {
            int g = glyph(c) - FIRST;
            float u = g % 16 * step, v = g / 16 * step, size = CELL / 2.0F;
            GL11.glTexCoord2f(u, v);
            GL11.glVertex2f(x, y - 1);
            GL11.glTexCoord2f(u, v + step);
            GL11.glVertex2f(x, y - 1 + size);
            GL11.glTexCoord2f(u + step, v + step);
            GL11.glVertex2f(x + size, y - 1 + size);
            GL11.glTexCoord2f(u + step, v);
            GL11.glVertex2f(x + size, y - 1);
            x += widths[glyph(c)];
        }
        GL11.glEnd();
        GL11.glPopAttrib();
        return (int) x;
    }

    private void upload() {
        BufferedImage atlas = new BufferedImage(512, 512, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = atlas.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(font);
        g.setColor(Color.WHITE);
        int ascent = g.getFontMetrics().getAscent();
        for (int c = FIRST; c <= LAST; c++) {
            g.drawString(String.valueOf((char) c), (c - FIRST) % 16 * CELL + 1, (c - FIRST) / 16 * CELL + ascent);
        }
        g.dispose();
        ByteBuffer pixels = BufferUtils.createByteBuffer(512 * 512 * 4);
        for (int argb : atlas.getRGB(0, 0, 512, 512, null, 0, 512)) {
            pixels.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >>> 24));
        }
        pixels.flip();
        texture = GL11.glGenTextures();
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA8, 512, 512, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
    }
}
