/* Stand-in of the host (Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraft.item;

/**
 * Use action is NONE here, unlike Minecraft's bow, which gives BOW.
 */
public class ItemBow extends Item {
}
