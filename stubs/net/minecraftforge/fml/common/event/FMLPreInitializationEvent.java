/* Stand-in of the host (Forge for Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraftforge.fml.common.event;

import java.io.File;

public class FMLPreInitializationEvent {
    private final File configurationDirectory;

    public FMLPreInitializationEvent(File configurationDirectory) {
        this.configurationDirectory = configurationDirectory;
    }

    public File getModConfigurationDirectory() {
        return configurationDirectory;
    }
}
