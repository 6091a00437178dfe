/*
 * Holds user settings as public fields with defaults and stores them as JSON through Gson. load
 * starts from a default instance, copies each parsed field through clamping or range checks, then
 * writes the normalized result back. The file is kept in a transient field so save can rewrite it
 * later; an instance not made by load has no file, and save does nothing for it.
 * cycleWeaponAnimation steps the two block-hit flags through three states, which the settings
 * screen shows as one button.
 */
package com.mellara.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/** Persisted user settings. */
public class MotionConfig {
    /**
     * Pretty printing writes indented multi-line JSON that can be edited by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public boolean enabled = true;
    public float strength = 0.72f;
    public boolean blurInMenus = false;
    public int sampleInterval = 1;
    public boolean targetMarker = true;
    public boolean targetHealth = true;
    public int targetSeconds = 5;
    public int reachRingMode = 1;
    public boolean reachAimHint = true;
    public float reachFillTransparency = 0.78f;
    public float reachRingWidth = 0.05f;
    public float reachRingTransparency = 0.30f;
    public boolean healthDebug = false;
    public int healthSource = 0;
    public boolean showHealthSource = true;
    public boolean lowHealthWarning = true;
    public float lowHealthThreshold = 6.0f;
    public float lowHealthIntensity = 0.45f;
    public float lowHealthThickness = 12.0f;
    public boolean healingAura = true;
    public boolean weaponEnabled = true;
    public boolean weaponsOnly = true;
    public float weaponScale = 0.75f;
    public float weaponX = 0.0f;
    public float weaponY = -0.08f;
    public float weaponZ = 0.0f;
    public boolean blockHitAnimation = true;
    public boolean instantBlockHit = false;
    public float swingAmount = 0.8f;

    /**
     * Transient, so Gson neither writes the path into the JSON nor reads it back.
     */
    private transient File file;

    public static MotionConfig load(File file) {
        MotionConfig config = new MotionConfig();
        config.file = file;
        // When the file is missing the defaults stay, and the save below creates it.
        if (file.isFile()) {
            try (FileReader reader = new FileReader(file)) {
                // Gson returns null for empty input, which leaves the defaults. Keys absent from
                // the file keep their field initializers, because MotionConfig has a no-argument
                // constructor.
                MotionConfig loaded = GSON.fromJson(reader, MotionConfig.class);
                if (loaded != null) {
                    config.enabled = loaded.enabled;
                    // Numbers are clamped to their nearest bound, so a hand-edited strength of 2.0
                    // becomes 0.95.
                    config.strength = clamp(loaded.strength, 0.1f, 0.95f);
                    config.blurInMenus = loaded.blurInMenus;
                    // Integer ranges use min and max: a sampleInterval of 0 becomes 1, and 7
                    // becomes 3.
                    config.sampleInterval = Math.max(1, Math.min(3, loaded.sampleInterval));
                    config.targetMarker = loaded.targetMarker;
                    config.targetHealth = loaded.targetHealth;
                    config.targetSeconds = Math.max(2, Math.min(15, loaded.targetSeconds));
                    // Mode-like integers outside 0–2 fall back to their default instead of
                    // clamping: a reachRingMode of 5 becomes 1.
                    config.reachRingMode = loaded.reachRingMode >= 0 && loaded.reachRingMode <= 2 ? loaded.reachRingMode : 1;
                    config.reachAimHint = loaded.reachAimHint;
                    config.reachFillTransparency = clamp(loaded.reachFillTransparency, 0f, 1f);
                    config.reachRingWidth = clamp(loaded.reachRingWidth, 0.01f, 0.2f);
                    config.reachRingTransparency = clamp(loaded.reachRingTransparency, 0f, 1f);
                    config.healthDebug = loaded.healthDebug;
                    config.healthSource = loaded.healthSource >= 0 && loaded.healthSource <= 2 ? loaded.healthSource : 0;
                    config.showHealthSource = loaded.showHealthSource;
                    config.lowHealthWarning = loaded.lowHealthWarning;
                    config.lowHealthThreshold = clamp(loaded.lowHealthThreshold, 1.0f, 20.0f);
                    config.lowHealthIntensity = clamp(loaded.lowHealthIntensity, 0.05f, 1.0f);
                    config.lowHealthThickness = clamp(loaded.lowHealthThickness, 3.0f, 40.0f);
                    config.healingAura = loaded.healingAura;
                    config.weaponEnabled = loaded.weaponEnabled;
                    config.weaponsOnly = loaded.weaponsOnly;
                    config.weaponScale = clamp(loaded.weaponScale, 0.3f, 1.5f);
                    config.weaponX = clamp(loaded.weaponX, -0.8f, 0.8f);
                    config.weaponY = clamp(loaded.weaponY, -0.8f, 0.8f);
                    config.weaponZ = clamp(loaded.weaponZ, -0.8f, 0.3f);
                    config.blockHitAnimation = loaded.blockHitAnimation;
                    config.instantBlockHit = loaded.instantBlockHit;
                    config.swingAmount = clamp(loaded.swingAmount, 0.0f, 1.5f);
                }
            } catch (Exception ignored) {
                // When parsing throws, nothing has been copied yet, so the defaults are what gets
                // written over the unreadable file.
                config.save();
            }
        }
        config.save();
        return config;
    }

    /**
     * Cycles vanilla → block-hit → instant → vanilla. instantBlockHit is only set while
     * blockHitAnimation is true.
     */
    public void cycleWeaponAnimation() {
        if (!blockHitAnimation) {
            blockHitAnimation = true;
            instantBlockHit = false;
        } else if (!instantBlockHit) {
            instantBlockHit = true;
        } else {
            blockHitAnimation = false;
            instantBlockHit = false;
        }
    }

    public void save() {
        if (file == null) return;
        File parent = file.getParentFile();
        // Creates any missing folders so the first save can open the file.
        if (parent != null) parent.mkdirs();
        // Write failures are swallowed; the settings still hold in memory for this session.
        try (FileWriter writer = new FileWriter(file)) {
            GSON.toJson(this, writer);
        } catch (IOException ignored) {
        }
    }

    /**
     * NaN and infinities become min, since Math.min passes NaN through: clamp(NaN, 0.1, 0.95)
     * gives 0.1.
     */
    public static float clamp(float value, float min, float max) {
        return Float.isNaN(value) || Float.isInfinite(value) ? min
                : Math.max(min, Math.min(max, value));
    }
}
