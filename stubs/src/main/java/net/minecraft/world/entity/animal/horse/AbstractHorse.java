// Stand-in for Minecraft: AbstractHorse.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import java.util.*;
import java.util.function.*;

public abstract class AbstractHorse extends Animal {
    protected AbstractHorse(EntityType<?> type, Level level) { super(type, level); }
    public void m_30586_(UUID a0) {}
    public void m_30651_(boolean a0) {}
}
