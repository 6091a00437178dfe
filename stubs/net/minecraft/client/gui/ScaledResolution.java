/* Stand-in of the host (Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {
    private final int scale, width, height;

    /** The scale grows from 1 while the display still holds 320 x 240 GUI units at the next. */
    public ScaledResolution(Minecraft mc) {
        int factor = 1;
        while (mc.field_71443_c / (factor + 1) >= 320 && mc.field_71440_d / (factor + 1) >= 240) factor++;
        scale = factor;
        width = (int) Math.ceil(mc.field_71443_c / (double) factor);
        height = (int) Math.ceil(mc.field_71440_d / (double) factor);
    }

    public int func_78325_e() {
        return scale;
    }

    public int func_78326_a() {
        return width;
    }

    public int func_78328_b() {
        return height;
    }
}
