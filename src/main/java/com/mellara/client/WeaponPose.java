/*
 * Computes a 0..1 blend weight for the sword's blocking pose; instant mode gives full weight
 * whenever any of the conditions holds.
 */
package com.mellara.client;

public final class WeaponPose {
    private WeaponPose() {
    }

    public static float blockWeight(float swing, boolean blocking, boolean swinging,
            boolean instant) {
        if (!instant) {
            return blockWeight(swing, blocking);
        }
        return blocking || swinging || swing > 0.0F && swing < 1.0F ? 1.0F : 0.0F;
    }

    public static float blockWeight(float swing, boolean blocking) {
        if (blocking) {
            return 1.0F;
        }
        if (swing <= 0.0F || swing >= 1.0F) {
            return 0.0F;
        }
        // Eases with sin²(π·swing), so 0.25 gives 0.5 and 0.5 gives 1.
        double wave = Math.sin(Math.PI * swing);
        return (float) (wave * wave);
    }
}
