// Stand-in for Minecraft: TamableAnimal.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;
import java.util.*;
import java.util.function.*;

public abstract class TamableAnimal extends Animal {
    protected TamableAnimal(EntityType<?> type, Level level) { super(type, level); }
    public void m_21816_(UUID a0) {}
    public boolean m_21824_() { return false; }
    public void m_21839_(boolean a0) {}
    public void m_7105_(boolean a0) {}
}
