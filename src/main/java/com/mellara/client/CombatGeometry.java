package com.mellara.client;

import org.lwjgl.opengl.GL11;

/** Shapes for the world pass, drawn in the current GL colour and state. */
public final class CombatGeometry {
    /**
     * Corners of each face as bits (1 max X, 2 max Y, 4 max Z), counter-clockwise seen from
     * outside: bottom, top, north, south, west, east.
     */
    private static final int[][] FACES = {
            {0, 1, 5, 4}, {2, 6, 7, 3}, {0, 2, 3, 1}, {4, 5, 7, 6}, {0, 4, 6, 2}, {1, 3, 7, 5}};

    private CombatGeometry() {
    }

    /** A flat band at height y around (x, z), centred on the radius, width across. */
    public static void ring(double x, double y, double z, double radius, double width) {
        int segments = 72;
        // Clamping at 0 keeps a band wider than twice the radius from crossing the centre; it
        // becomes a disc.
        double inner = Math.max(0.0D, radius - width / 2.0D);
        double outer = radius + width / 2.0D;
        GL11.glBegin(GL11.GL_QUAD_STRIP);
        // Running to segments inclusive repeats the first pair and closes the strip. 72 segments
        // are 5 degrees each.
        for (int i = 0; i <= segments; i++) {
            double angle = Math.PI * 2.0D * i / segments;
            double cos = Math.cos(angle);
            double sin = Math.sin(angle);
            // Outer before inner on every step sets the winding of each quad.
            GL11.glVertex3d(x + cos * outer, y, z + sin * outer);
            GL11.glVertex3d(x + cos * inner, y, z + sin * inner);
        }
        GL11.glEnd();
    }

    /** The six faces of the box as filled quads. */
    public static void box(double minX, double minY, double minZ, double maxX, double maxY,
            double maxZ) {
        GL11.glBegin(GL11.GL_QUADS);
        for (int[] face : FACES) {
            for (int corner : face) {
                // Each bit picks max over min on its axis. Corner 5 (1|4) is (maxX, minY, maxZ).
                GL11.glVertex3d((corner & 1) == 0 ? minX : maxX, (corner & 2) == 0 ? minY : maxY,
                        (corner & 4) == 0 ? minZ : maxZ);
            }
        }
        GL11.glEnd();
    }
}
