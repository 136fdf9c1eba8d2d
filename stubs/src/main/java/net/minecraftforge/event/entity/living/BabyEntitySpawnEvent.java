// Stand-in for Forge: posted when two animals breed; cancelling stops the birth.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.eventbus.api.Event;

public class BabyEntitySpawnEvent extends Event {
    private final Mob parentA, parentB;
    /**
     * The child is fixed here; Forge lets handlers swap it with setChild.
     */
    private final AgeableMob child;
    public BabyEntitySpawnEvent(Mob parentA, Mob parentB, AgeableMob child) { this.parentA = parentA; this.parentB = parentB; this.child = child; }
    public Mob getParentA() { return parentA; }
    public Mob getParentB() { return parentB; }
    public AgeableMob getChild() { return child; }
}
