/*
 * Screen for the target marker, target health, reach ring and health-source options. It edits
 * MellaRa.config directly. Buttons toggle booleans or step cyclic integers in func_146284_a, then
 * save and rebuild the layout. Done (id 3) reopens parent without saving itself, so saving on exit
 * is left to func_146281_b. Cycle buttons build their translation key from the current integer, so
 * each value in a cycle needs a matching key. The nested ValueSlider works like the one in
 * GuiRenderSettings, but snaps every value to 0.01 and draws its bar inline.
 */
package com.mellara.client.gui;

import com.mellara.MellaRa;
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

/** Target settings: target marker/health + reach indicator. */
public final class GuiTargetSettings extends GuiScreen
{
    private final GuiScreen parent;

    public GuiTargetSettings(final GuiScreen parent) { this.parent = parent; }

    @Override
    public void func_73866_w_()
    {
        field_146292_n.clear();
        // Same column sizing as GuiRenderSettings. Unlike there, the first row has no minimum y.
        final int w = Math.min(194, (field_146294_l - 28) / 2);
        final int x = field_146294_l / 2 - w - 4;
        final int right = field_146294_l / 2 + 4;
        // For example, height 240 gives y = 50, the last row at 180 and Done at 228.
        final int y = field_146295_m / 2 - 70;
        // The slider lambdas capture this config object, not MellaRa.config, so they stay
        // tied to it while the screen is open.
        final MotionConfig c = MellaRa.config;

        field_146292_n.add(new GuiButton(0, x, y, w, 20, toggle("mellara.target.marker", c.targetMarker)));
        field_146292_n.add(new GuiButton(1, right, y, w, 20, toggle("mellara.target.health", c.targetHealth)));
        // targetSeconds is passed as a format argument to the translation string, not appended.
        field_146292_n.add(new GuiButton(2, x, y + 26, w, 20,
                I18n.func_135052_a("mellara.target.seconds", c.targetSeconds)));
        field_146292_n.add(new GuiButton(6, right, y + 26, w, 20,
                toggle("mellara.debug.toggle", c.healthDebug)));
        // The key suffix is the current mode number, which func_146284_a keeps cycling through 0,
        // 1 and 2.
        field_146292_n.add(new GuiButton(4, x, y + 52, w, 20,
                I18n.func_135052_a("mellara.reach.mode." + c.reachRingMode)));
        // The ring width runs from 0.01 to 0.2 and is shown with two decimals.
        field_146292_n.add(new ValueSlider(10, right, y + 52, w,
                "mellara.reach.width", 0.01F, 0.2F, false,
                () -> c.reachRingWidth, v -> c.reachRingWidth = v));
        field_146292_n.add(new ValueSlider(11, x, y + 78, w,
                "mellara.reach.ringTransparency", 0.0F, 1.0F, true,
                () -> c.reachRingTransparency, v -> c.reachRingTransparency = v));
        field_146292_n.add(new GuiButton(5, right, y + 78, w, 20,
                toggle("mellara.reach.hint", c.reachAimHint)));
        field_146292_n.add(new ValueSlider(12, x, y + 104, w,
                "mellara.reach.fillTransparency", 0.0F, 1.0F, true,
                () -> c.reachFillTransparency, v -> c.reachFillTransparency = v));
        // The key suffix is the current health-source number, cycled through 0 to 2.
        field_146292_n.add(new GuiButton(7, right, y + 104, w, 20,
                I18n.func_135052_a("mellara.health.source." + c.healthSource)));
        // This row has only a right-hand button.
        field_146292_n.add(new GuiButton(8, right, y + 130, w, 20,
                toggle("mellara.health.sourceLabel", c.showHealthSource)));

        // Done is centred, 200 px wide, and 48 px below the last row.
        field_146292_n.add(new GuiButton(3, field_146294_l / 2 - 100, y + 178, 200, 20, I18n.func_135052_a("gui.done")));
    }

    private static String toggle(final String key, final boolean value)
    {
        return I18n.func_135052_a(key) + ": " + I18n.func_135052_a(value ? "options.on" : "options.off");
    }

    @Override
    protected void func_146284_a(final GuiButton button) throws IOException
    {
        final MotionConfig c = MellaRa.config;
        if (button.field_146127_k == 0) c.targetMarker = !c.targetMarker;
        else if (button.field_146127_k == 1) c.targetHealth = !c.targetHealth;
        else if (button.field_146127_k == 2) c.targetSeconds = c.targetSeconds >= 15 ? 2 : c.targetSeconds + 1;
        else if (button.field_146127_k == 4) c.reachRingMode = (c.reachRingMode + 1) % 3;
        else if (button.field_146127_k == 5) c.reachAimHint = !c.reachAimHint;
        else if (button.field_146127_k == 6) c.healthDebug = !c.healthDebug;
        else if (button.field_146127_k == 7) c.healthSource = (c.healthSource + 1) % 3;
        else if (button.field_146127_k == 8) c.showHealthSource = !c.showHealthSource;
        else if (button.field_146127_k == 3) { field_146297_k.func_147108_a(parent); return; }
        else return;

        // Save first, then rebuild so the button labels show the new values.
        c.save();
        func_73866_w_();
    }

    @Override
    public void func_73863_a(final int mouseX, final int mouseY, final float partialTicks)
    {
        func_146276_q_();
        func_73732_a(field_146289_q, I18n.func_135052_a("mellara.target.title"),
                field_146294_l / 2, field_146295_m / 2 - 94, 0xFFFFFF);
        // A grey note is drawn 67 px below the vertical centre, before the buttons are painted.
        func_73732_a(field_146289_q, I18n.func_135052_a("mellara.reach.note"),
                field_146294_l / 2, field_146295_m / 2 + 67, 0xB4BCC8);
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    protected void func_73869_a(final char typedChar, final int keyCode) throws IOException
    {
        // Escape returns to the parent screen.
        if (keyCode == Keyboard.KEY_ESCAPE) field_146297_k.func_147108_a(parent);
        else super.func_73869_a(typedChar, keyCode);
    }

    @Override
    public void func_146281_b() { MellaRa.config.save(); }

    /**
     * Drag-to-set slider bound to one config field through a getter and setter. Every dragged
     * value snaps to 0.01. Non-percent values are printed with two decimals, and the fill track is
     * drawn inline, 4 px in from each side.
     */
    private static final class ValueSlider extends GuiButton
    {
        private final String key;
        private final float min;
        private final float max;
        private final boolean percent;
        private final Supplier<Float> getter;
        private final Consumer<Float> setter;
        private boolean dragging;

        ValueSlider(final int id, final int x, final int y, final int w,
                    final String key, final float min, final float max, final boolean percent,
                    final Supplier<Float> getter,
                    final Consumer<Float> setter)
        {
            super(id, x, y, w, 20, "");
            this.key = key;
            this.min = min;
            this.max = max;
            this.percent = percent;
            this.getter = getter;
            this.setter = setter;
        }

        @Override
        public void func_146112_a(final Minecraft mc, final int mouseX, final int mouseY)
        {
            if (!field_146125_m) return;
            if (dragging) update(mouseX);
            final float v = getter.get();
            field_146126_j = I18n.func_135052_a(key) + ": " + (percent
                    ? Math.round(v * 100) + "%"
                    : String.format(Locale.ROOT, "%.2f", v));
            super.func_146112_a(mc, mouseX, mouseY);
            // For example, range 0.01–0.2 at 0.105 gives a fraction of 0.5, filling to x + 4 + 96
            // when the width is 200.
            final int end = field_146128_h + 4 + Math.round((field_146120_f - 8) * (v - min) / (max - min));
            func_73734_a(field_146128_h + 4, field_146129_i + 17, field_146128_h + field_146120_f - 4,
                    field_146129_i + 19, 0xFF39424F);
            func_73734_a(field_146128_h + 4, field_146129_i + 17, end, field_146129_i + 19, 0xFF55D6BE);
        }

        @Override
        public boolean func_146116_c(final Minecraft mc, final int mouseX, final int mouseY)
        {
            if (!super.func_146116_c(mc, mouseX, mouseY)) return false;
            dragging = true;
            update(mouseX);
            return true;
        }

        @Override
        public void func_146118_a(final int mouseX, final int mouseY)
        {
            dragging = false;
            // Saves once per drag on release.
            MellaRa.config.save();
        }

        private void update(final int mouseX)
        {
            final float t = MotionConfig.clamp(
                    (mouseX - (float) field_146128_h - 4) / (field_146120_f - 8), 0.0F, 1.0F);
            // Snaps to 0.01. For example, range 0.01–0.2 at t = 0.25 gives 0.0575, which becomes
            // 0.06.
            setter.accept(Math.round((min + t * (max - min)) * 100F) / 100F);
        }
    }
}
