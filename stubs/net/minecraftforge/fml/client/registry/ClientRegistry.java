/* Stand-in of the host (Forge for Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraftforge.fml.client.registry;

import net.minecraft.client.settings.KeyBinding;

public class ClientRegistry {
    /** The binding joins the game's key list. */
    public static void registerKeyBinding(KeyBinding binding) {
        KeyBinding.ALL.add(binding);
    }
}
