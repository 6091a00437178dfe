/*
 * Shows a two-column panel of buttons and sliders that edit the shared MellaRa.config object in
 * place and write it to disk. func_73866_w_ lays out every control from the current config values.
 * func_146284_a changes the config for button ids 0 to 4, saves it, and rebuilds the controls so
 * their labels match the new state. Id 5 and Escape go back to the parent screen. Each ValueSlider
 * reads and writes one config field through lambdas and saves when the mouse is released.
 */
package com.mellara.client.gui;

import com.mellara.MellaRa;
import com.mellara.client.WeaponRenderer;
import com.mellara.config.MotionConfig;

import java.io.IOException;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;
import org.lwjgl.input.Keyboard;

/** Settings screen for the first-person weapon view. */
public final class GuiWeaponSettings extends GuiScreen {
    /**
     * Screen shown again by the Done button (id 5) or by Escape.
     */
    private final GuiScreen parent;
    /**
     * These three are computed in func_73866_w_ and reused by func_73863_a, so the panel
     * background lines up with the buttons.
     */
    private int top;
    private int left;
    private int panelWidth;

    public GuiWeaponSettings(GuiScreen parent) {
        this.parent = parent;
    }

    @Override
    public void func_73866_w_() {
        field_146292_n.clear();
        // The panel is at most 396 px wide, with 10 px of margin on each side on narrow screens: a
        // width of 300 gives a panel of 280 and left = 10.
        panelWidth = Math.min(396, field_146294_l - 20);
        left = (field_146294_l - panelWidth) / 2;
        // 184 is the panel height. The floor of 28 keeps the title, drawn at top - 17, on screen.
        top = Math.max(28, (field_146295_m - 184) / 2);
        // Two columns with an 8 px gap: a 396 panel gives columns of 194 and rightX = left + 202.
        int column = (panelWidth - 8) / 2;
        int rightX = left + column + 8;
        int row = 26;
        MotionConfig c = MellaRa.config;

        // The ids matter: func_146284_a branches on 0 to 5, while sliders use 10 to 14 and fall
        // through to its else branch.
        field_146292_n.add(new GuiButton(0, left, top, column, 20, toggle("mellara.weapon.enabled", c.weaponEnabled)));
        field_146292_n.add(new GuiButton(1, rightX, top, column, 20,
                I18n.func_135052_a(c.weaponsOnly ? "mellara.weapon.only" : "mellara.weapon.all")));

        // Slider ranges match the clamp bounds in MotionConfig.load, so a dragged value is never
        // changed on the next load.
        field_146292_n.add(new ValueSlider(10, left, top + row, column, "mellara.weapon.scale", 0.30f, 1.50f, true, () -> c.weaponScale, v -> c.weaponScale = v));
        field_146292_n.add(new ValueSlider(11, rightX, top + row, column, "mellara.weapon.x", -0.80f, 0.80f, false, () -> c.weaponX, v -> c.weaponX = v));
        field_146292_n.add(new ValueSlider(12, left, top + row * 2, column, "mellara.weapon.y", -0.80f, 0.80f, false, () -> c.weaponY, v -> c.weaponY = v));
        field_146292_n.add(new ValueSlider(13, rightX, top + row * 2, column, "mellara.weapon.z", -0.80f, 0.30f, false, () -> c.weaponZ, v -> c.weaponZ = v));

        // Three-way label in the same order cycleWeaponAnimation steps through: vanilla when
        // block-hit is off, otherwise instant or block-hit.
        String animation = !c.blockHitAnimation ? "mellara.weapon.vanilla"
                : c.instantBlockHit ? "mellara.weapon.instant" : "mellara.weapon.blockhit";
        field_146292_n.add(new GuiButton(2, left, top + row * 3, column, 20, I18n.func_135052_a(animation)));
        field_146292_n.add(new ValueSlider(14, rightX, top + row * 3, column, "mellara.weapon.swing", 0.0f, 1.5f, true,
                () -> c.swingAmount, v -> c.swingAmount = v));

        field_146292_n.add(new GuiButton(3, left, top + row * 4, column, 20, I18n.func_135052_a("mellara.weapon.compact")));
        field_146292_n.add(new GuiButton(4, rightX, top + row * 4, column, 20, I18n.func_135052_a("mellara.weapon.reset")));
        // The Done button is centred at top + 157, below the preview and status lines drawn at top
        // + 131 and top + 144.
        field_146292_n.add(new GuiButton(5, field_146294_l / 2 - 80, top + 157, 160, 20, I18n.func_135052_a("gui.done")));
    }

    /**
     * Builds a "label: On/Off" string with both parts translated.
     */
    private static String toggle(String key, boolean value) {
        return I18n.func_135052_a(key) + ": " + I18n.func_135052_a(value ? "options.on" : "options.off");
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        MotionConfig c = MellaRa.config;
        if (button.field_146127_k == 0) {
            c.weaponEnabled = !c.weaponEnabled;
        } else if (button.field_146127_k == 1) {
            c.weaponsOnly = !c.weaponsOnly;
        } else if (button.field_146127_k == 2) {
            c.cycleWeaponAnimation();
        } else if (button.field_146127_k == 3 || button.field_146127_k == 4) {
            // Id 3 applies a compact preset and id 4 zeroes the offsets at full scale. Both turn
            // the weapon view on and restrict it to weapons.
            boolean compact = button.field_146127_k == 3;
            c.weaponEnabled = true;
            c.weaponsOnly = true;
            c.weaponScale = compact ? 0.65f : 1.00f;
            c.weaponX = compact ? 0.08f : 0.00f;
            c.weaponY = compact ? -0.12f : 0.00f;
            c.weaponZ = 0.00f;
            c.blockHitAnimation = compact;
            c.instantBlockHit = false;
            c.swingAmount = compact ? 0.80f : 1.00f;
        } else {
            // Sliders handle their own saving; only the done button leaves the screen.
            if (button.field_146127_k == 5) field_146297_k.func_147108_a(parent);
            return;
        }
        // Saving before the rebuild matters because the rebuild reads the new values into fresh
        // button labels; without it the labels would stay stale.
        c.save();
        func_73866_w_();
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // The default background is drawn only when field_71441_e is null. Otherwise the
        // semi-transparent panel sits over whatever is behind the screen.
        if (field_146297_k.field_71441_e == null) func_146276_q_();
        // The panel extends 7 px past the buttons on each side and 25 px above them for the title,
        // down to top + 183 so it covers the Done button (157 + 20).
        func_73734_a(left - 7, top - 25, left + panelWidth + 7, top + 183, 0xB51B2330);
        func_73732_a(field_146289_q, I18n.func_135052_a("mellara.weapon.title"), field_146294_l / 2, top - 17, 0xFFFFFF);
        func_73732_a(field_146289_q, I18n.func_135052_a("mellara.weapon.preview"), field_146294_l / 2, top + 131, 0xA4EBDD);
        // The renderer's status string is passed through as a translation key.
        func_73732_a(field_146289_q, I18n.func_135052_a(WeaponRenderer.Installer.status), field_146294_l / 2, top + 144, 0xB4BCC8);
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // Escape returns to the parent directly instead of using the superclass handling.
        if (keyCode == Keyboard.KEY_ESCAPE) field_146297_k.func_147108_a(parent);
        else super.func_73869_a(typedChar, keyCode);
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }

    @Override
    public void func_146281_b() {
        MellaRa.config.save();
    }

    /**
     * A button that shows one float setting as text plus a fill bar. The get and set lambdas bind
     * it to a config field, so one class serves all five sliders. With percent set the label shows
     * value × 100 as a percentage; otherwise it shows a signed value with two decimals.
     */
    private static final class ValueSlider extends GuiButton {
        private final String key;
        private final float min;
        private final float max;
        private final boolean percent;
        private final Supplier<Float> get;
        private final Consumer<Float> set;
        /**
         * Set by a press in func_146116_c and cleared in func_146118_a. While true, every draw
         * call moves the value to the mouse.
         */
        private boolean dragging;

        ValueSlider(int id, int x, int y, int width, String key, float min, float max,
                    boolean percent, Supplier<Float> get, Consumer<Float> set) {
            super(id, x, y, width, 20, "");
            this.key = key;
            this.min = min;
            this.max = max;
            this.percent = percent;
            this.get = get;
            this.set = set;
        }

        @Override
        public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
            // Hidden sliders neither draw nor update.
            if (!field_146125_m) return;
            // Updating before reading makes this frame's label and bar follow the mouse.
            if (dragging) update(mouseX);
            float value = get.get();
            // For example, a scale of 0.75 reads "75%" and an x of -0.1 reads "-0.10". Locale.ROOT
            // keeps the decimal point as "." in every locale.
            field_146126_j = I18n.func_135052_a(key) + ": "
                    + (percent ? Math.round(value * 100f) + "%" : String.format(Locale.ROOT, "%+.2f", value));
            super.func_146112_a(mc, mouseX, mouseY);

            int left = field_146128_h + 4;
            int right = field_146128_h + field_146120_f - 4;
            // The fill is the value's fraction of the range across the inset track: a scale of
            // 0.75 in 0.30–1.50 is 0.375 of 186 px (width 194 minus 8), about 70 px.
            int fill = left + Math.round((right - left) * (value - min) / (max - min));
            // A 2 px strip near the bottom: grey track first, then the teal fill drawn over it.
            func_73734_a(left, field_146129_i + 17, right, field_146129_i + 19, 0xFF3C4652);
            func_73734_a(left, field_146129_i + 17, fill, field_146129_i + 19, 0xFF55D6BE);
        }

        @Override
        public boolean func_146116_c(Minecraft mc, int mouseX, int mouseY) {
            // Only presses the superclass accepts start a drag.
            if (!super.func_146116_c(mc, mouseX, mouseY)) return false;
            dragging = true;
            update(mouseX);
            return true;
        }

        @Override
        public void func_146118_a(int mouseX, int mouseY) {
            // Release ends the drag and writes the config, which is why func_146284_a skips saving
            // for slider ids.
            dragging = false;
            MellaRa.config.save();
        }

        private void update(int mouseX) {
            // The mouse maps onto the same 4 px-inset track as the bar, and clamping pins drags
            // past either end to min or max. Halfway along a 186 px track gives t = 0.5.
            float t = MotionConfig.clamp((mouseX - field_146128_h - 4) / (float) (field_146120_f - 8), 0f, 1f);
            // Rounds to two decimals: t = 0.5 on the scale slider gives 0.30 + 0.5 × 1.20 = 0.90.
            set.accept(Math.round((min + t * (max - min)) * 100f) / 100f);
        }
    }
}
