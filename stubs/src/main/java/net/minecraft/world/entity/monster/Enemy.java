// Stand-in for Minecraft: Enemy.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
