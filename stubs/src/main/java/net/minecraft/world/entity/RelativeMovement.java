// Stand-in for Minecraft: RelativeMovement.
package net.minecraft.world.entity;

public enum RelativeMovement {
    ;
}
