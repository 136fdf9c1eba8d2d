// Stand-in for WoM: the lupus rex, a tamable mount keeping its command, age and sleep in saved data.
package reascer.wom.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.level.Level;
import reascer.wom.world.entity.ai.goals.WomHurtByTargetGoal;

public class LupusRex extends AbstractHorse {
    public int command, syncAge;
    public boolean sleeping;
    public LupusRex(EntityType<? extends LupusRex> type, Level level) { super(type, level); f_21346_.m_25352_(1, new WomHurtByTargetGoal(this)); }
    @Override public CompoundTag m_20240_(CompoundTag tag) {
        super.m_20240_(tag);
        tag.m_128405_("Command", command);
        tag.m_128405_("SyncAge", syncAge);
        tag.m_128379_("Sleeping", sleeping);
        return tag;
    }
    @Override public void m_20258_(CompoundTag tag) {
        super.m_20258_(tag);
        command = tag.m_128451_("Command");
        syncAge = tag.m_128451_("SyncAge");
        sleeping = tag.m_128471_("Sleeping");
    }
}
