// Stand-in for Minecraft: MobSpawnType.
package net.minecraft.world.entity;

public enum MobSpawnType {
    MOB_SUMMONED;
}
