/* Stand-in of the host (Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraft.client.settings;

public class GameSettings {
    /** Anaglyph 3D. */
    public boolean field_74337_g;
    /** Third-person view, 0 is first person. */
    public int field_74320_O;
    /** HUD hidden (F1). */
    public boolean field_74319_N;
}
