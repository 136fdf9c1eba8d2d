// Stand-in for Minecraft: EquipmentSlot.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    ;
}
