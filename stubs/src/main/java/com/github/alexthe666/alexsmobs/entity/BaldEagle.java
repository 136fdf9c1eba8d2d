// Stand-in for Alex's Mobs: the bald eagle, a tamable bird that takes commands and follows its owner.
package com.github.alexthe666.alexsmobs.entity;

import com.github.alexthe666.alexsmobs.entity.ai.FlyingAIFollowOwner;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class BaldEagle extends TamableAnimal {
    public int command;
    public boolean launched;
    public BaldEagle(EntityType<? extends BaldEagle> type, Level level) { super(type, level); f_21345_.m_25352_(2, new FlyingAIFollowOwner(this, 1, 10, 2, true)); }
    public void setCommand(int command) { this.command = command; }
    public void setLaunched(boolean launched) { this.launched = launched; }
    public static void followEntity(TamableAnimal eagle, Entity target, double speed) { eagle.m_21573_().m_5624_(target, speed); }
}
