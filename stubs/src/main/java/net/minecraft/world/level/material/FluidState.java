// Stand-in for Minecraft: the fluid in a block, or none.
package net.minecraft.world.level.material;

public final class FluidState {
    private final boolean empty;
    public FluidState(boolean empty) { this.empty = empty; }
    public boolean m_76178_() { return empty; }
}
