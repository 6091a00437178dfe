/* Stand-in of the host (Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraft.client.renderer;

public class EntityRenderer {
    public ItemRenderer field_78516_c;

    public EntityRenderer(ItemRenderer itemRenderer) {
        field_78516_c = itemRenderer;
    }
}
