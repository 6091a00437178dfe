/*
 * Root menu screen with buttons that open the render, weapon and target sub-screens, plus a Done
 * button. Each sub-screen is constructed with this screen as its parent. Done saves the shared
 * MellaRa.config and then reopens the screen this menu came from. func_146281_b also saves, so
 * settings are written on both paths.
 */
package com.mellara.client.gui;

import com.mellara.MellaRa;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Settings menu root. */
@SideOnly(Side.CLIENT)
public class GuiMotionSettings extends GuiScreen
{
    /**
     * The screen reopened by Done. It is taken as given from the constructor.
     */
    private final GuiScreen parent;

    public GuiMotionSettings(final GuiScreen parent)
    {
        this.parent = parent;
    }

    @Override
    public void func_73866_w_()
    {
        field_146292_n.clear();
        final int centerX = field_146294_l / 2;
        // The first button sits 54 px above the vertical centre, and the next buttons follow 27 px
        // apart. Done is a further 41 px down. For example, height 240 gives top 66 and Done at
        // 161.
        final int top = field_146295_m / 2 - 54;
        // Ids 8, 6, 7 and 4 are what func_146284_a dispatches on. They do not follow the on-screen
        // order, so change both places together.
        field_146292_n.add(new GuiButton(8, centerX - 100, top, 200, 20,
                I18n.func_135052_a("mellara.render.title")));
        field_146292_n.add(new GuiButton(6, centerX - 100, top + 27, 200, 20,
                I18n.func_135052_a("mellara.weapon.title")));
        field_146292_n.add(new GuiButton(7, centerX - 100, top + 54, 200, 20,
                I18n.func_135052_a("mellara.target.title")));
        field_146292_n.add(new GuiButton(4, centerX - 100, top + 95, 200, 20,
                I18n.func_135052_a("gui.done")));
    }

    @Override
    protected void func_146284_a(final GuiButton button) throws IOException
    {
        if (button.field_146127_k == 8)
        {
            field_146297_k.func_147108_a(new GuiRenderSettings(this));
        }
        else if (button.field_146127_k == 6)
        {
            field_146297_k.func_147108_a(new GuiWeaponSettings(this));
        }
        else if (button.field_146127_k == 7)
        {
            field_146297_k.func_147108_a(new GuiTargetSettings(this));
        }
        else if (button.field_146127_k == 4)
        {
            // Saves before switching away, in addition to the save in func_146281_b.
            MellaRa.config.save();
            field_146297_k.func_147108_a(parent);
        }
    }

    @Override
    public void func_73863_a(final int mouseX, final int mouseY, final float partialTicks)
    {
        func_146276_q_();
        // The title is drawn 78 px above the centre, 24 px above the first button.
        func_73732_a(field_146289_q, I18n.func_135052_a("mellara.title"),
                field_146294_l / 2, field_146295_m / 2 - 78, 0xFFFFFF);
        // Called last so the buttons paint over the background and title.
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    public void func_146281_b()
    {
        MellaRa.config.save();
    }

}
