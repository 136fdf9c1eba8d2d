// Stand-in for Alex's Mobs: a flying pet's goal of following its owner.
package com.github.alexthe666.alexsmobs.entity.ai;

import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Stores settings only; unlike Alex's Mobs, never moves the pet.
 */
public class FlyingAIFollowOwner extends Goal {
    public final TamableAnimal mob; public final double speed; public final float startDistance, stopDistance; public final boolean canFly;
    public FlyingAIFollowOwner(TamableAnimal mob, double speed, float startDistance, float stopDistance, boolean canFly) {
        this.mob = mob; this.speed = speed; this.startDistance = startDistance; this.stopDistance = stopDistance; this.canFly = canFly;
    }
}
