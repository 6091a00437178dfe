/*
 * Polls two key bindings on each key input event. One opens GuiMotionSettings, passing the current
 * screen. The other flips blur, saves the config and clears blur history, so old frames are not
 * blended after re-enabling.
 */
package com.mellara.client;

import com.mellara.MellaRa;
import com.mellara.client.gui.GuiMotionSettings;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;

public class MotionKeyHandler {

    @SubscribeEvent
    public void onKey(InputEvent.KeyInputEvent event) {
        Minecraft mc = Minecraft.func_71410_x();

        if (MellaRa.openSettings.func_151468_f()) {
            mc.func_147108_a(new GuiMotionSettings(mc.field_71462_r));
        }

        if (MellaRa.toggleBlur.func_151468_f()) {
            MellaRa.config.enabled = !MellaRa.config.enabled;
            MellaRa.config.save();
            MotionBlurRenderer.clearHistory();
        }
    }
}
