// Stand-in for Minecraft: GuiGraphics of a screen of the given size, keeping what was drawn where
// the pose puts it: texture blits, items and centred text.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public record Blit(ResourceLocation texture, float x, float y, int u, int v, int width, int height) {}
    public record Item(ItemStack stack, float x, float y, float scale) {}
    public record Text(Component text, float x, float y, int color) {}
    public final int width, height;
    public final List<Object> drawn = new ArrayList<>();
    public float[] color = { 1, 1, 1, 1 };
    private final PoseStack pose = new PoseStack();
    public GuiGraphics(int width, int height) { this.width = width; this.height = height; }
    public PoseStack m_280168_() { return pose; }
    private float x(int x) { return pose.last()[0] + x * pose.last()[2]; }
    private float y(int y) { return pose.last()[1] + y * pose.last()[3]; }
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) { drawn.add(new Blit(texture, x(x), y(y), u, v, width, height)); }
    public void m_280246_(float r, float g, float b, float a) { color = new float[] { r, g, b, a }; }
    public void m_280480_(ItemStack stack, int x, int y) { drawn.add(new Item(stack, x(x), y(y), pose.last()[2])); }
    /**
     * Records the pose-mapped x without the half-width shift the game's centred draw applies.
     */
    public void m_280653_(Font font, Component text, int x, int y, int color) { drawn.add(new Text(text, x(x), y(y), color)); }
}
