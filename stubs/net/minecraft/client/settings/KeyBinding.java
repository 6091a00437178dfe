/* Stand-in of the host (Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

public class KeyBinding {
    /** The game's key list. */
    public static final List<KeyBinding> ALL = new ArrayList<>();

    public final String description, category;
    public int keyCode;
    private int presses;

    public KeyBinding(String description, int keyCode, String category) {
        this.description = description;
        this.keyCode = keyCode;
        this.category = category;
    }

    /** Counts a press of the key for every binding bound to it. */
    public static void press(int keyCode) {
        for (KeyBinding binding : ALL) {
            // Every binding on the key counts it. Minecraft counts only one.
            if (keyCode != 0 && binding.keyCode == keyCode) binding.presses++;
        }
    }

    /** isPressed: true once for each press counted since the last call. */
    public boolean func_151468_f() {
        if (presses == 0) return false;
        presses--;
        return true;
    }
}
