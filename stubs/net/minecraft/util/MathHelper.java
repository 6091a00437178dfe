/* Stand-in of the host (Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraft.util;

public class MathHelper {
    public static float func_76126_a(float value) {
        // Exact here. Minecraft reads a 65536-entry table, so results differ slightly.
        return (float) Math.sin(value);
    }

    public static float func_76129_c(float value) {
        return (float) Math.sqrt(value);
    }
}
