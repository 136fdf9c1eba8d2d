// Stand-in for Minecraft (Mojang): PoseStack.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    public void m_252880_(float a0, float a1, float a2) {}
    public void m_85836_() {}
    public void m_85841_(float a0, float a1, float a2) {}
    public void m_85849_() {}
}
