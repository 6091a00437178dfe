/*
 * Drives the mod's settings screens end to end through the stubbed game, with Game's static
 * helpers. Each test starts the game, presses the settings key and clicks buttons by index with
 * click. It then checks which screen is open, the fields of the live config, the button labels,
 * the drawn text and the saved config file. Escape is sent through a game tick, so it reaches the
 * open screen as a real key press would. The indices follow the layout each screen builds, so
 * moving a button changes what these tests click.
 */
package com.mellara;

import static com.mellara.Game.*;
import static org.junit.Assert.*;

import com.mellara.client.gui.GuiMotionSettings;
import com.mellara.client.gui.GuiRenderSettings;
import com.mellara.client.gui.GuiTargetSettings;
import com.mellara.client.gui.GuiWeaponSettings;
import com.mellara.config.MotionConfig;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

/** One test a settings screen, opened with the settings key and clicked as the player clicks. */
public class ScreenJobsTest {
    /**
     * A negative section leaves the root screen open. The returned MellaRa.config is what the
     * screens edit, so a test reads their changes through it and can set values before a save.
     */
    private static MotionConfig open(int section) throws Exception {
        start();
        press(MellaRa.openSettings, Keyboard.KEY_O);
        if (section >= 0) click(section);
        return MellaRa.config;
    }

    /** Escape, as the player presses it on the open screen. */
    private static void escape() throws Exception {
        // The char 27 is the Escape character. pressKey only queues the key; runTick then hands it
        // to the open screen's keyTyped.
        mc.pressKey((char) 27, Keyboard.KEY_ESCAPE);
        mc.runTick();
    }

    @Test
    public void rootScreenOpensTheThreeSectionsAndDoneSavesAndReturns() throws Exception {
        // Root buttons 8, 6 and 7 open the render, weapon and target screens. Escape from each
        // leads back to the root screen, not to the game.
        MotionConfig c = open(8);
        assertTrue(mc.field_71462_r instanceof GuiRenderSettings);
        escape();
        click(6);
        assertTrue(mc.field_71462_r instanceof GuiWeaponSettings);
        escape();
        click(7);
        assertTrue(mc.field_71462_r instanceof GuiTargetSettings);
        escape();
        assertTrue(mc.field_71462_r instanceof GuiMotionSettings);
        // One frame draws the root screen, so its title is in the font's drawn list, which each
        // frame clears first.
        frame();
        assertTrue(mc.field_71466_p.drawn.contains("Smooth Motion"));
        // This is set directly, not with a button, so the saved text shows that Done (button 4)
        // writes the live config before it closes the screen.
        c.swingAmount = 1.25F;
        click(4);
        assertNull(mc.field_71462_r);
        assertTrue(saved().contains("\"swingAmount\": 1.25"));
    }

    @Test
    public void renderScreenChangesBlurAndHealthEffectsAndSaves() throws Exception {
        MotionConfig c = open(8);
        click(0);
        assertFalse(c.enabled);
        assertEquals("Motion blur: OFF", label(0));
        click(2);
        assertEquals(2, c.sampleInterval);
        click(3);
        assertTrue(c.blurInMenus);
        click(5);
        assertFalse(c.lowHealthWarning);
        click(8);
        assertFalse(c.healingAura);
        click(1);
        assertEquals(0.525F, c.strength, 0.01);
        click(6);
        assertEquals(10.5F, c.lowHealthThreshold, 0);
        click(7);
        assertEquals(0.52F, c.lowHealthIntensity, 0);
        click(9);
        assertEquals(21.5F, c.lowHealthThickness, 0);
        // The file is loaded again rather than reading c, so this shows the clicks saved without
        // any Done press.
        MotionConfig saved = MotionConfig.load(file());
        assertFalse(saved.enabled || saved.healingAura);
        assertTrue(saved.blurInMenus);
        assertEquals(10.5F, saved.lowHealthThreshold, 0);
        escape();
        assertTrue(mc.field_71462_r instanceof GuiMotionSettings);
    }

    @Test
    public void weaponScreenChangesTheViewAndItsPresets() throws Exception {
        MotionConfig c = open(6);
        // A tick and then a frame: the status text is only in the drawn list once a frame has
        // drawn the screen.
        mc.runTick();
        frame();
        assertTrue(mc.field_71466_p.drawn.contains("Weapon renderer: ready"));
        click(0);
        assertFalse(c.weaponEnabled);
        click(1);
        assertEquals("All items", label(1));
        click(2);
        assertTrue(c.instantBlockHit);
        assertEquals("Animation: instant block-hit", label(2));
        // Button 3 is a preset that sets several fields at once and clears the instant block-hit
        // chosen just before.
        click(3);
        assertTrue(c.weaponEnabled && c.weaponsOnly && c.blockHitAnimation && !c.instantBlockHit);
        assertEquals(0.65F, c.weaponScale, 0);
        click(11);
        assertEquals(0.0F, c.weaponX, 0);
        click(14);
        assertEquals(0.75F, c.swingAmount, 0);
        // Button 4 is a second preset: scale goes back to 1.0 and block-hit animation is off,
        // whatever button 3 set.
        click(4);
        assertEquals(1.0F, c.weaponScale, 0);
        assertFalse(c.blockHitAnimation);
        click(10);
        assertEquals(0.9F, c.weaponScale, 0);
        // The scale of 0.9 that button 10 set is read back from the file, so it was saved.
        assertEquals(0.9F, MotionConfig.load(file()).weaponScale, 0);
        escape();
        assertTrue(mc.field_71462_r instanceof GuiMotionSettings);
    }

    @Test
    public void targetScreenChangesTheHudRingsAndHealthSource() throws Exception {
        MotionConfig c = open(7);
        // Buttons 0 and 1 turn off the target marker and the target health.
        click(0);
        click(1);
        assertFalse(c.targetMarker || c.targetHealth);
        click(2);
        assertEquals("Show for: 6 s", label(2));
        click(6);
        assertTrue(c.healthDebug);
        click(4);
        assertEquals("Reach ring: all players", label(4));
        click(5);
        assertFalse(c.reachAimHint);
        click(7);
        assertEquals("Health source: entity", label(7));
        click(8);
        assertFalse(c.showHealthSource);
        click(11);
        assertEquals(0.5F, c.reachRingTransparency, 0);
        click(12);
        assertEquals(0.5F, c.reachFillTransparency, 0);
        click(10);
        assertEquals(0.105F, c.reachRingWidth, 0.006);
        // The labels map to saved numbers: "all players" is ring mode 2 and "entity" is health
        // source 1.
        MotionConfig saved = MotionConfig.load(file());
        assertEquals(2, saved.reachRingMode);
        assertEquals(1, saved.healthSource);
        assertEquals(6, saved.targetSeconds);
        // On this screen button 3 leads back to the root screen, where the other tests use Escape.
        click(3);
        assertTrue(mc.field_71462_r instanceof GuiMotionSettings);
    }
}
