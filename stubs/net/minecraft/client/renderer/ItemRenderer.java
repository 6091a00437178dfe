/* Stand-in of the host (Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;

import org.lwjgl.opengl.GL11;

/** Draws the held item in first person as a plain blade or block. */
public class ItemRenderer {
    private final Minecraft mc;
    private ItemStack field_78453_b;
    private float field_78454_c;
    private float field_78451_d;
    private int field_78450_g;

    public ItemRenderer(Minecraft mc) {
        this.mc = mc;
    }

    /** One tick: takes the player's held item; equip progress rises toward 1. */
    public void updateEquippedItem() {
        field_78451_d = field_78454_c;
        ItemStack held = mc.field_71439_g == null ? null : mc.field_71439_g.heldItem;
        if (held != field_78453_b) {
            field_78453_b = held;
            field_78454_c = 0.0F;
        }
        field_78454_c = Math.min(1.0F, field_78454_c + 0.4F);
    }

    public void func_78440_a(float partialTicks) {
        if (field_78453_b == null || mc.field_71439_g == null) return;
        float lowered = 1.0F - (field_78451_d + (field_78454_c - field_78451_d) * partialTicks);
        float swing = mc.field_71439_g.func_70678_g(partialTicks);
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(0.56F, -0.52F - lowered * 0.6F, -0.72F);
        GlStateManager.func_179114_b(45.0F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(-65.0F * (float) Math.sin(Math.sqrt(swing) * Math.PI), 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179152_a(0.4F, 0.4F, 0.4F);
        RenderHelper.func_74519_b();
        func_178099_a(mc.field_71439_g, field_78453_b, ItemCameraTransforms.TransformType.FIRST_PERSON);
        RenderHelper.func_74518_a();
        GlStateManager.func_179121_F();
    }

    /** Renders one item: a sword as a long steel blade with a hilt, anything else as a cube. */
    public void func_178099_a(EntityLivingBase entity, ItemStack stack, ItemCameraTransforms.TransformType type) {
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_CURRENT_BIT);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glPushMatrix();
        GL11.glRotatef(-35.0F, 0.0F, 0.0F, 1.0F);
        // Every sword is drawn as three flat coloured boxes and every other item as one cube,
        // unlike Minecraft, which renders the item's own model.
        if (stack.func_77973_b() instanceof ItemSword) {
            Minecraft.drawBox(-0.1, 0.0, -0.03, 0.1, 1.6, 0.03, 0xFFC8D2DC);
            Minecraft.drawBox(-0.25, -0.05, -0.05, 0.25, 0.05, 0.05, 0xFF6B4A2A);
            Minecraft.drawBox(-0.05, -0.45, -0.04, 0.05, -0.05, 0.04, 0xFF4A3520);
        } else {
            Minecraft.drawBox(-0.25, 0.0, -0.25, 0.25, 0.5, 0.25, 0xFF8A8F55);
        }
        GL11.glPopMatrix();
        GL11.glPopAttrib();
    }
}
