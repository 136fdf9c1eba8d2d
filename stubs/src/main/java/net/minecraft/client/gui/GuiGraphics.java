// Stand-in for Minecraft: GuiGraphics.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public PoseStack m_280168_() { return null; }
    public void m_280218_(ResourceLocation a0, int a1, int a2, int a3, int a4, int a5, int a6) {}
    public void m_280246_(float a0, float a1, float a2, float a3) {}
    public void m_280480_(ItemStack a0, int a1, int a2) {}
    public void m_280653_(Font a0, Component a1, int a2, int a3, int a4) {}
}
