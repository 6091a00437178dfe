/*
 * Finds the GUI-unit rectangle covered by a camera-relative box, and also clamps a health ratio.
 * bounds takes the eight corners to clip space with multiply and clips each of the twelve edges
 * against three planes. It passes the surviving end points to point, which divides by w, maps them
 * into the viewport and widens the shared min/max array. The rectangle is then rejected or clamped
 * against the viewport.
 */
package com.mellara.client;

/** Projects a camera-relative box into viewport GUI units. */
public final class TargetProjection {
    private TargetProjection() {
    }

    /**
     * Returns the axis-aligned GUI bounds of the projected box.
     *
     * @param relativeBounds box expressed relative to the camera
     * @param modelView active world-camera model-view matrix
     * @param projection active projection matrix
     * @param viewport OpenGL viewport in pixels
     * @param displayHeight Minecraft display height for GUI conversion
     * @param scale Minecraft GUI scale factor
     * @return GUI bounds clamped to the viewport, or {@code null} when no part of the box is visible
     */
    public static double[] bounds(double[] relativeBounds, float[] modelView,
            float[] projection, int[] viewport, int displayHeight, double scale) {
        // A scale of zero would make every GUI coordinate infinite, so these cases return null at
        // once.
        if (scale <= 0.0 || viewport[2] <= 0 || viewport[3] <= 0) {
            return null;
        }
        double[][] clip = new double[8][];
        // Bits 0, 1 and 2 of i choose, for x, y and z, between indices 0–2 and 3–5 of
        // relativeBounds; i = 5 (binary 101) takes x from 3, y from 1 and z from 5.
        for (int i = 0; i < 8; i++) {
            double[] corner = new double[] {
                    relativeBounds[(i & 1) == 0 ? 0 : 3],
                    relativeBounds[(i & 2) == 0 ? 1 : 4],
                    relativeBounds[(i & 4) == 0 ? 2 : 5], 1.0 };
            clip[i] = multiply(projection, multiply(modelView, corner));
        }

        double[] out = new double[] {
                Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY,
                Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY };
        // Clip every box edge against the near, far and w > 0 planes before projecting.
        for (int i = 0; i < 8; i++) {
            // Each edge runs from corner i to the corner with one extra bit set, so skipping bits
            // already set visits every edge exactly once.
            for (int axis = 1; axis <= 4; axis <<= 1) {
                if ((i & axis) != 0) {
                    continue;
                }
                double a = 0.0;
                double b = 1.0;
                double[] first = clip[i];
                double[] second = clip[i | axis];
                boolean visible = true;
                for (int plane = 0; plane < 3; plane++) {
                    // p and q are the end-point values of w+z, w−z and w−1e-6, and zero or above
                    // means inside. One negative end cuts the edge at p/(p−q), so p = −1 and q = 3
                    // raise a to 0.25.
                    double p = plane == 0 ? first[3] + first[2]
                            : plane == 1 ? first[3] - first[2]
                            : first[3] - 0.000001;
                    double q = plane == 0 ? second[3] + second[2]
                            : plane == 1 ? second[3] - second[2]
                            : second[3] - 0.000001;
                    if (p < 0.0 && q < 0.0) {
                        visible = false;
                        break;
                    }
                    if (p < 0.0) {
                        a = Math.max(a, p / (p - q));
                    } else if (q < 0.0) {
                        b = Math.min(b, p / (p - q));
                    }
                }
                if (!visible || a > b) {
                    continue;
                }
                point(first, second, a, viewport, displayHeight, scale, out);
                point(first, second, b, viewport, displayHeight, scale, out);
            }
        }

        double left = viewport[0] / scale;
        double top = (displayHeight - viewport[1] - viewport[3]) / scale;
        double right = (viewport[0] + viewport[2]) / scale;
        double bottom = (displayHeight - viewport[1]) / scale;
        // out[0] stays infinite when no point was projected; otherwise the box is dropped only
        // when it lies wholly to one side of the viewport.
        if (!Double.isFinite(out[0]) || out[2] < left || out[0] > right
                || out[3] < top || out[1] > bottom) {
            return null;
        }
        out[0] = Math.max(left, out[0]);
        out[1] = Math.max(top, out[1]);
        out[2] = Math.min(right, out[2]);
        out[3] = Math.min(bottom, out[3]);
        return out;
    }

    /**
     * Returns health/maxHealth clamped to 0..1, so 30/20 gives 1; any non-finite input or a
     * maxHealth of zero or less gives 0.
     */
    public static float healthFraction(float health, float maxHealth) {
        if (!Float.isFinite(health) || !Float.isFinite(maxHealth) || maxHealth <= 0.0f) {
            return 0.0f;
        }
        return Math.max(0.0f, Math.min(1.0f, health / maxHealth));
    }

    /**
     * Reads the matrix column-major, element [column*4+row], the layout OpenGL uses for matrix
     * arrays.
     */
    private static double[] multiply(float[] matrix, double[] vector) {
        double[] out = new double[4];
        for (int row = 0; row < 4; row++) {
            for (int column = 0; column < 4; column++) {
                out[row] += matrix[column * 4 + row] * vector[column];
            }
        }
        return out;
    }

    private static void point(double[] first, double[] second, double fraction,
            int[] viewport, int displayHeight, double scale, double[] out) {
        double w = first[3] + (second[3] - first[3]) * fraction;
        double ndcX = (first[0] + (second[0] - first[0]) * fraction) / w;
        double ndcY = (first[1] + (second[1] - first[1]) * fraction) / w;
        // NDC −1..1 spans the viewport, and y is flipped to a top-down origin with displayHeight.
        // With viewport 0,0,1920,1080, height 1080, scale 2 and NDC 0,0, the point is x 480, y
        // 270.
        double x = (viewport[0] + (ndcX + 1.0) * viewport[2] / 2.0) / scale;
        double y = (displayHeight - viewport[1]
                - (ndcY + 1.0) * viewport[3] / 2.0) / scale;
        // A w near zero can give infinite or NaN coordinates, which are ignored so they cannot
        // spread into the bounds.
        if (!Double.isFinite(x) || !Double.isFinite(y)) {
            return;
        }
        out[0] = Math.min(out[0], x);
        out[1] = Math.min(out[1], y);
        out[2] = Math.max(out[2], x);
        out[3] = Math.max(out[3], y);
    }
}
