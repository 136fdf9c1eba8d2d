// Stand-in for Minecraft: an animal that breeds; Forge's BabyEntitySpawnEvent may stop the birth.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;

public abstract class Animal extends AgeableMob {
    protected Animal(EntityType<?> type, Level level) { super(type, level); }

    public void spawnChildFromBreeding(ServerLevel level, Animal partner) {
        // The child is made from this animal's own type; the game uses getBreedOffspring, resets
        // the parents and drops experience.
        AgeableMob child = (AgeableMob) m_6095_().m_20615_(level);
        if (MinecraftForge.EVENT_BUS.post(new BabyEntitySpawnEvent(this, partner, child))) return;
        child.m_146762_(-24000);
        child.m_7678_(x, y, z, 0, 0);
        level.m_7967_(child);
    }
}
