/* Stand-in of the host (Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraft.client.network;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class NetHandlerPlayClient {
    public final Map<UUID, NetworkPlayerInfo> players = new HashMap<>();

    public NetworkPlayerInfo func_175102_a(UUID id) {
        return players.get(id);
    }
}
