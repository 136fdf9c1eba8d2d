// Stand-in for Minecraft: an animal a player can tame; it keeps its owner and whether it sits.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal {
    public UUID owner;
    public boolean tame, orderedToSit;
    protected TamableAnimal(EntityType<?> type, Level level) { super(type, level); }
    public void m_21816_(UUID owner) { this.owner = owner; }
    public boolean m_21824_() { return tame; }
    public void m_21839_(boolean sit) { orderedToSit = sit; }
    public void m_7105_(boolean tame) { this.tame = tame; }
}
