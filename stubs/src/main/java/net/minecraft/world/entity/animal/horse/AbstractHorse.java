// Stand-in for Minecraft: a horse-like animal, tamed by a player who owns it.
package net.minecraft.world.entity.animal.horse;

import java.util.UUID;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public abstract class AbstractHorse extends Animal {
    public UUID owner;
    public boolean tamed;
    protected AbstractHorse(EntityType<?> type, Level level) { super(type, level); }
    public void m_30586_(UUID owner) { this.owner = owner; }
    public void m_30651_(boolean tamed) { this.tamed = tamed; }
}
