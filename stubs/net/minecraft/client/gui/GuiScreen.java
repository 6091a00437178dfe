/* Stand-in of the host (Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraft.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class GuiScreen extends Gui {
    public List<GuiButton> field_146292_n = new ArrayList<>();
    public int field_146294_l, field_146295_m;
    public Minecraft field_146297_k;
    public FontRenderer field_146289_q;
    private GuiButton selected;

    /** Called by the game when the screen is shown: mc, font, size, an emptied button list, then init. */
    public void setWorldAndResolution(Minecraft mc, int width, int height) {
        field_146297_k = mc;
        field_146289_q = mc.field_71466_p;
        field_146294_l = width;
        field_146295_m = height;
        field_146292_n.clear();
        func_73866_w_();
    }

    public void func_73866_w_() {
    }

    protected void func_146284_a(GuiButton button) throws IOException {
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (int i = 0; i < field_146292_n.size(); i++) {
            field_146292_n.get(i).func_146112_a(field_146297_k, mouseX, mouseY);
        }
    }

    public void func_146281_b() {
    }

    /** keyTyped: Escape (key 1) returns to the game. */
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (keyCode == 1) field_146297_k.func_147108_a(null);
    }

    public boolean func_73868_f() {
        return true;
    }

    public void func_146276_q_() {
        func_73734_a(0, 0, field_146294_l, field_146295_m, field_146297_k.field_71441_e == null ? 0xFF2A2420 : 0xA0101010);
    }

    /** Walks the buttons by index, so an action may rebuild the list. */
    public void mouseClicked(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (mouseButton != 0) return;
        for (int i = 0; i < field_146292_n.size(); i++) {
            GuiButton button = field_146292_n.get(i);
            if (button.func_146116_c(field_146297_k, mouseX, mouseY)) {
                selected = button;
                // No press sound or Forge action events here, unlike the real screen, which plays
                // the sound first.
                func_146284_a(button);
            }
        }
    }

    public void mouseReleased(int mouseX, int mouseY, int mouseButton) {
        if (selected != null && mouseButton == 0) {
            selected.func_146118_a(mouseX, mouseY);
            selected = null;
        }
    }

    public void keyTyped(char typedChar, int keyCode) throws IOException {
        func_73869_a(typedChar, keyCode);
    }
}
