// Stand-in for Minecraft (Mojang): PoseStack, a stack of 2D poses (translation, then scale).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<float[]> poses = new ArrayDeque<>();
    public PoseStack() { poses.push(new float[] { 0, 0, 1, 1 }); }
    public float[] last() { return poses.peek(); }
    /**
     * The z offset is dropped here; Minecraft's PoseStack also moves along z.
     */
    public void m_252880_(float x, float y, float z) { float[] p = poses.peek(); p[0] += x * p[2]; p[1] += y * p[3]; }
    public void m_85836_() { poses.push(poses.peek().clone()); }
    public void m_85841_(float x, float y, float z) { float[] p = poses.peek(); p[2] *= x; p[3] *= y; }
    public void m_85849_() { poses.pop(); }
}
