/*
 * Client mod entry point that loads the shared settings and wires up the client handlers. Pre-init
 * replaces the default config with the one read from mellara.json in the mod configuration
 * directory. Forge runs pre-init before init, and the handlers read the static field when each
 * event fires, so they see the loaded settings. Init creates two key bindings, registers them, and
 * registers the handler instances on the Forge event bus and on the FML bus.
 */
package com.mellara;

import com.mellara.client.CombatVisuals;
import com.mellara.client.HealthDebug;
import com.mellara.client.HealthVisuals;
import com.mellara.client.MotionBlurRenderer;
import com.mellara.client.MotionKeyHandler;
import com.mellara.client.TargetHud;
import com.mellara.client.WeaponRenderer;
import com.mellara.config.MotionConfig;

import java.io.File;

import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import org.lwjgl.input.Keyboard;

@Mod(modid = MellaRa.MODID, name = MellaRa.NAME, version = MellaRa.VERSION, acceptedMinecraftVersions = "[1.8.9]", guiFactory = "com.mellara.client.gui.GuiFactory")
public class MellaRa {
    public static final String MODID = "mellara";
    public static final String NAME = "Smooth Motion";
    public static final String VERSION = "1.4.3";

    /**
     * Starts as a default instance so the field is not null before pre-init runs; pre-init then
     * swaps in the loaded one.
     */
    public static MotionConfig config = new MotionConfig();
    public static KeyBinding openSettings;
    public static KeyBinding toggleBlur;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        config = MotionConfig.load(new File(event.getModConfigurationDirectory(), "mellara.json"));
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // KEY_NONE leaves both bindings unbound until the player assigns keys in the controls menu.
        openSettings = new KeyBinding("key.mellara.settings", Keyboard.KEY_NONE, "key.categories.mellara");
        toggleBlur = new KeyBinding("key.mellara.toggle", Keyboard.KEY_NONE, "key.categories.mellara");

        ClientRegistry.registerKeyBinding(openSettings);
        ClientRegistry.registerKeyBinding(toggleBlur);

        MinecraftForge.EVENT_BUS.register(new MotionKeyHandler());
        MinecraftForge.EVENT_BUS.register(new MotionBlurRenderer());
        TargetHud targetHud = new TargetHud();
        MinecraftForge.EVENT_BUS.register(targetHud);
        MinecraftForge.EVENT_BUS.register(new CombatVisuals());
        MinecraftForge.EVENT_BUS.register(new HealthVisuals());
        // The same HealthDebug instance goes on both buses so its attack, tick and overlay
        // handlers share one target and one line list; client tick events arrive on the FML bus in
        // this version.
        HealthDebug healthDebug = new HealthDebug();
        MinecraftForge.EVENT_BUS.register(healthDebug);
        FMLCommonHandler.instance().bus().register(healthDebug);
        FMLCommonHandler.instance().bus().register(targetHud);
        FMLCommonHandler.instance().bus().register(new WeaponRenderer.Installer());
    }
}
