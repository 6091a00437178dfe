/*
 * Screen for the motion-blur, low-health warning and healing-aura options. It reads and writes
 * fields of the shared MellaRa.config directly. Toggle and cycle buttons change one field in
 * func_146284_a, then clear the blur history, save, and rebuild the whole layout so every label
 * shows the new state. Sliders write the config on each draw pass while dragged, and save once on
 * release. The static bar helper draws the fill track under each slider. Done saves and reopens
 * parent. Escape reopens parent without saving here, and func_146281_b saves.
 */
package com.mellara.client.gui;

import com.mellara.MellaRa;
import com.mellara.client.MotionBlurRenderer;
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

/** Render settings: motion blur + low-health warning + healing aura. */
public final class GuiRenderSettings extends GuiScreen
{
    private final GuiScreen parent;
    private StrengthSlider strength;

    public GuiRenderSettings(final GuiScreen parent)
    {
        this.parent = parent;
    }

    @Override
    public void func_73866_w_()
    {
        field_146292_n.clear();
        // Each column is at most 194 px wide and narrows on small screens, keeping a 14 px margin
        // per side. For example, width 320 gives w = 146, left = 10 and right = 164.
        final int w = Math.min(194, (field_146294_l - 28) / 2);
        final int left = field_146294_l / 2 - w - 4;
        final int right = field_146294_l / 2 + 4;
        // Centres a 190 px tall block but never starts above y = 28. For example, height 240 gives
        // (240 - 190) / 2 = 25, which is raised to 28.
        final int top = Math.max(28, (field_146295_m - 190) / 2);

        // Motion blur.
        field_146292_n.add(new GuiButton(0, left, top, w, 20, enabledText()));
        // A fresh slider is created on every layout pass. Its label is read from the config at
        // construction.
        strength = new StrengthSlider(1, right, top, w, 20);
        field_146292_n.add(strength);
        field_146292_n.add(new GuiButton(2, left, top + 26, w, 20, intervalText()));
        field_146292_n.add(new GuiButton(3, right, top + 26, w, 20, menuText()));

        // Low-health warning.
        field_146292_n.add(new GuiButton(5, left, top + 52, w, 20,
                toggle("mellara.lowHealth.warning", MellaRa.config.lowHealthWarning)));
        // The threshold runs from 1 to 20, is shown with one decimal, and is rounded to 0.1 when
        // dragged.
        field_146292_n.add(new ValueSlider(6, right, top + 52, w,
                "mellara.lowHealth.threshold", 1.0F, 20.0F, false,
                () -> MellaRa.config.lowHealthThreshold,
                v -> MellaRa.config.lowHealthThreshold = v));
        // The intensity runs from 0.05 to 1, is shown as a whole percent (5% to 100%), and is
        // rounded to 0.01.
        field_146292_n.add(new ValueSlider(7, left, top + 78, w,
                "mellara.lowHealth.intensity", 0.05F, 1.0F, true,
                () -> MellaRa.config.lowHealthIntensity,
                v -> MellaRa.config.lowHealthIntensity = v));
        // The thickness runs from 3 to 40, shown and rounded to one decimal.
        field_146292_n.add(new ValueSlider(9, right, top + 78, w,
                "mellara.lowHealth.thickness", 3.0F, 40.0F, false,
                () -> MellaRa.config.lowHealthThickness,
                v -> MellaRa.config.lowHealthThickness = v));
        field_146292_n.add(new GuiButton(8, left, top + 104, w, 20,
                toggle("mellara.healing.aura", MellaRa.config.healingAura)));

        // Done is centred, 200 px wide, and sits 148 px below top, below the last row at top +
        // 104.
        field_146292_n.add(new GuiButton(4, field_146294_l / 2 - 100, top + 148, 200, 20,
                I18n.func_135052_a("gui.done")));
    }

    private String enabledText()
    {
        return I18n.func_135052_a("mellara.enabled") + ": "
                + I18n.func_135052_a(MellaRa.config.enabled ? "options.on" : "options.off");
    }

    private String intervalText()
    {
        return I18n.func_135052_a("mellara.samples") + ": " + MellaRa.config.sampleInterval;
    }

    private String menuText()
    {
        return I18n.func_135052_a("mellara.menus") + ": "
                + I18n.func_135052_a(MellaRa.config.blurInMenus ? "options.on" : "options.off");
    }

    /**
     * Builds "label: On/Off" text from two translation keys, in the same shape as enabledText and
     * menuText.
     */
    private static String toggle(final String key, final boolean value)
    {
        return I18n.func_135052_a(key) + ": " + I18n.func_135052_a(value ? "options.on" : "options.off");
    }

    @Override
    protected void func_146284_a(final GuiButton button) throws IOException
    {
        if (button.field_146127_k == 0)
        {
            MellaRa.config.enabled = !MellaRa.config.enabled;
        }
        else if (button.field_146127_k == 2)
        {
            // Cycles 1 → 2 → 3 → 1. A positive value above 3 folds back into that range on the
            // next click, for example 5 % 3 + 1 = 3.
            MellaRa.config.sampleInterval = MellaRa.config.sampleInterval % 3 + 1;
        }
        else if (button.field_146127_k == 3)
        {
            MellaRa.config.blurInMenus = !MellaRa.config.blurInMenus;
        }
        else if (button.field_146127_k == 5)
        {
            MellaRa.config.lowHealthWarning = !MellaRa.config.lowHealthWarning;
        }
        else if (button.field_146127_k == 8)
        {
            MellaRa.config.healingAura = !MellaRa.config.healingAura;
        }
        else if (button.field_146127_k == 4)
        {
            // Done saves and leaves at once. The return skips the shared tail below, so nothing is
            // rebuilt for a screen that is no longer shown.
            MellaRa.config.save();
            field_146297_k.func_147108_a(parent);
            return;
        }
        else
        {
            // Any other id, including the slider ids 1, 6, 7 and 9, leaves without clearing
            // history, saving or rebuilding.
            return;
        }

        // Runs after every toggle or cycle above. This includes changes unrelated to blur, such as
        // the healing-aura toggle.
        MotionBlurRenderer.clearHistory();
        MellaRa.config.save();
        // Rebuilding replaces every button, including the StrengthSlider, so the labels show the
        // changed values.
        func_73866_w_();
    }

    @Override
    public void func_73863_a(final int mouseX, final int mouseY, final float partialTicks)
    {
        func_146276_q_();
        // The title is drawn 105 px above the vertical centre.
        func_73732_a(field_146289_q, I18n.func_135052_a("mellara.render.title"),
                field_146294_l / 2, field_146295_m / 2 - 105, 0xFFFFFF);
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    protected void func_73869_a(final char typedChar, final int keyCode) throws IOException
    {
        // Escape returns to the parent screen.
        if (keyCode == Keyboard.KEY_ESCAPE)
        {
            // The parent is reopened here instead of closing all screens.
            field_146297_k.func_147108_a(parent);
        }
        else
        {
            super.func_73869_a(typedChar, keyCode);
        }
    }

    @Override
    public void func_146281_b()
    {
        // Saves whenever this screen is closed, which also covers the Escape path that does not
        // save itself.
        MellaRa.config.save();
    }

    /** 10–95% motion blur strength slider. */
    private static final class StrengthSlider extends GuiButton
    {
        /**
         * Set by a press on the slider and cleared on release. While it is set, every draw call
         * moves the strength to the pointer.
         */
        private boolean dragging;

        StrengthSlider(final int id, final int x, final int y,
                       final int width, final int height)
        {
            super(id, x, y, width, height, "");
            updateLabel();
        }

        private void updateLabel()
        {
            // Strength runs from 0.1 to 0.95 and is shown as a whole percent, for example 0.5 →
            // 50%.
            field_146126_j = I18n.func_135052_a("mellara.strength") + ": "
                    + Math.round(MellaRa.config.strength * 100) + "%";
        }

        @Override
        public void func_146112_a(final Minecraft mc, final int mouseX, final int mouseY)
        {
            // A hidden slider neither draws nor follows a drag.
            if (!field_146125_m)
            {
                return;
            }

            if (dragging)
            {
                // Updating before drawing keeps the label and bar in step with the pointer during
                // a drag.
                setFromMouse(mouseX);
            }

            super.func_146112_a(mc, mouseX, mouseY);
            // Maps strength from 0.1–0.95 back onto 0–1, for example 0.525 → 0.425 / 0.85 = 0.5.
            // The bar starts 4 px in from the left edge.
            bar(field_146128_h + 4, field_146129_i, field_146120_f,
                    (MellaRa.config.strength - 0.1F) / 0.85F);
        }

        @Override
        public boolean func_146116_c(final Minecraft mc, final int mouseX, final int mouseY)
        {
            // A press outside the button is ignored and starts no drag.
            if (!super.func_146116_c(mc, mouseX, mouseY))
            {
                return false;
            }

            // A press both starts the drag and jumps the value to the clicked point.
            dragging = true;
            setFromMouse(mouseX);
            return true;
        }

        @Override
        public void func_146118_a(final int mouseX, final int mouseY)
        {
            dragging = false;
            // Saves once per drag on release, rather than on every move.
            MellaRa.config.save();
        }

        private void setFromMouse(final int mouseX)
        {
            // Maps the pointer across the full button width onto 0–1, then onto 0.1–0.95, with no
            // rounding. For example, x = 100, width 200 and mouse 150 give 0.25 → 0.1 + 0.2125 =
            // 0.3125, shown as 31%.
            MellaRa.config.strength = 0.1F
                    + MotionConfig.clamp((mouseX - (float) field_146128_h) / field_146120_f, 0.0F, 1.0F)
                    * 0.85F;
            updateLabel();
        }
    }

    /** Generic slider for a configurable numeric value. */
    private static final class ValueSlider extends GuiButton
    {
        private final String key;
        private final float min;
        private final float max;
        /**
         * When true, the value is shown as a whole percent and rounded to 0.01. When false, it is
         * shown and rounded to one decimal.
         */
        private final boolean percent;
        /**
         * The getter and setter read and write one config field, so the slider holds no value of
         * its own.
         */
        private final Supplier<Float> getter;
        private final Consumer<Float> setter;
        private boolean dragging;

        ValueSlider(final int id, final int x, final int y, final int width,
                    final String key, final float min, final float max, final boolean percent,
                    final Supplier<Float> getter,
                    final Consumer<Float> setter)
        {
            super(id, x, y, width, 20, "");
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
            if (!field_146125_m)
            {
                return;
            }

            if (dragging)
            {
                update(mouseX);
            }

            // The label is rebuilt from the getter on every draw, so it also follows changes made
            // outside the slider.
            final float v = getter.get();
            field_146126_j = I18n.func_135052_a(key) + ": "
                    + (percent
                    ? Math.round(v * 100) + "%"
                    : String.format(Locale.ROOT, "%.1f", v));
            super.func_146112_a(mc, mouseX, mouseY);
            // For example, threshold 10.5 in the range 1–20 gives 9.5 / 19 = 0.5.
            bar(field_146128_h + 4, field_146129_i, field_146120_f, (v - min) / (max - min));
        }

        @Override
        public boolean func_146116_c(final Minecraft mc, final int mouseX, final int mouseY)
        {
            if (!super.func_146116_c(mc, mouseX, mouseY))
            {
                return false;
            }

            // A press starts the drag and sets the value at the click point straight away.
            dragging = true;
            update(mouseX);
            return true;
        }

        @Override
        public void func_146118_a(final int mouseX, final int mouseY)
        {
            // Drag ends and the config is saved once on release.
            dragging = false;
            MellaRa.config.save();
        }

        private void update(final int mouseX)
        {
            // The position is measured inside a 4 px inset on each side, matching the drawn bar.
            // For example, x = 100, width 200 and mouse 200 give (200 - 104) / 192 = 0.5.
            final float t = MotionConfig.clamp(
                    (mouseX - (float) field_146128_h - 4) / (field_146120_f - 8), 0.0F, 1.0F);
            // Rounded to one decimal, or to a whole percent; e.g. threshold 1..20 at t = 0.5 gives
            // 10.5.
            final float steps = percent ? 100F : 10F;
            setter.accept(Math.round((min + t * (max - min)) * steps) / steps);
        }
    }

    /**
     * Draws a 2 px track from x to x + width - 8, 17 px below y, then draws the filled part over
     * it. The fraction is clamped, so the fill never passes either end of the track.
     */
    private static void bar(final int x, final int y, final int width, final float fraction)
    {
        final int end = x + width - 8;
        // For example, x = 104, width 200 and fraction 0.5 give end = 296 and fill = 104 + 96 =
        // 200.
        final int fill = x + Math.round((end - x) * MotionConfig.clamp(fraction, 0.0F, 1.0F));
        func_73734_a(x, y + 17, end, y + 19, 0xFF39424F);
        func_73734_a(x, y + 17, fill, y + 19, 0xFF55D6BE);
    }
}
