// Stand-in for Alex's Mobs: the grizzly bear, a tamable animal that takes commands and grows fur.
package com.github.alexthe666.alexsmobs.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class GrizzlyBear extends TamableAnimal {
    public int command, timeUntilNextFur;
    public GrizzlyBear(EntityType<? extends GrizzlyBear> type, Level level) { super(type, level); }
    public void setCommand(int command) { this.command = command; }
}
