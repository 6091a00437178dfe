/*
 * Hooks the mod into Forge's IModGuiFactory. It names GuiMotionSettings as the config screen class
 * and offers no runtime option categories.
 */
package com.mellara.client.gui;

import java.util.Collections;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.fml.client.IModGuiFactory;

public final class GuiFactory implements IModGuiFactory
{
    @Override
    public void initialize(final Minecraft minecraftInstance)
    {
    }

    @Override
    public Class<? extends GuiScreen> mainConfigGuiClass()
    {
        return GuiMotionSettings.class;
    }

    @Override
    public Set<RuntimeOptionCategoryElement> runtimeGuiCategories()
    {
        return Collections.emptySet();
    }

    @Override
    public RuntimeOptionGuiHandler getHandlerFor(RuntimeOptionCategoryElement element)
    {
        // No handler is returned, because runtimeGuiCategories supplies no categories that would
        // need one.
        return null;
    }
}
