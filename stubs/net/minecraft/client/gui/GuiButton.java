/* Stand-in of the host (Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class GuiButton extends Gui {
    public int field_146127_k;
    public String field_146126_j;
    public boolean field_146125_m = true;
    public boolean enabled = true;
    public int field_146128_h, field_146129_i, field_146120_f, height;

    public GuiButton(int id, int x, int y, int width, int height, String text) {
        field_146127_k = id;
        field_146128_h = x;
        field_146129_i = y;
        field_146120_f = width;
        this.height = height;
        field_146126_j = text;
    }

    private boolean inside(int mouseX, int mouseY) {
        return mouseX >= field_146128_h && mouseY >= field_146129_i
                && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + height;
    }

    /** Draws the button, lighter under the mouse, with its label centred. */
    public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
        if (!field_146125_m) return;
        boolean hover = inside(mouseX, mouseY);
        // Drawn as flat rectangles; the real button draws its texture.
        func_73734_a(field_146128_h, field_146129_i, field_146128_h + field_146120_f, field_146129_i + height, 0xFF000000);
        func_73734_a(field_146128_h + 1, field_146129_i + 1, field_146128_h + field_146120_f - 1,
                field_146129_i + height - 1, hover ? 0xFF7080A8 : 0xFF5A5A5A);
        func_73732_a(mc.field_71466_p, field_146126_j, field_146128_h + field_146120_f / 2,
                field_146129_i + (height - 8) / 2, !enabled ? 0xA0A0A0 : hover ? 0xFFFFA0 : 0xE0E0E0);
    }

    /** Pressed: true when enabled, visible and the point is inside. */
    public boolean func_146116_c(Minecraft mc, int mouseX, int mouseY) {
        return enabled && field_146125_m && inside(mouseX, mouseY);
    }

    public void func_146118_a(int mouseX, int mouseY) {
    }
}
