/* Stand-in of the host (Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraft.client.network;

import net.minecraft.world.WorldSettings;

public class NetworkPlayerInfo {
    public WorldSettings.GameType gameType = WorldSettings.GameType.SURVIVAL;

    public WorldSettings.GameType func_178848_b() {
        return gameType;
    }
}
