/* Stand-in of the host (Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraft.scoreboard;

public class Score {
    public int points;

    public int func_96652_c() {
        return points;
    }
}
