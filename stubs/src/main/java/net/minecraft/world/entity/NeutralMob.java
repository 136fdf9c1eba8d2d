// Stand-in for Minecraft: NeutralMob.
package net.minecraft.world.entity;

public interface NeutralMob {
}
