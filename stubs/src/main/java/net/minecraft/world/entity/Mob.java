// Stand-in for Minecraft: Mob.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected Mob(EntityType<?> type, Level level) { super(type, level); }
    public GoalSelector f_21345_;
    public GoalSelector f_21346_;
    public void m_21409_(EquipmentSlot a0, float a1) {}
    public void m_21530_() {}
    public void m_21553_(boolean a0) {}
    public void m_21557_(boolean a0) {}
    public PathNavigation m_21573_() { return null; }
    public LivingEntity m_5448_() { return null; }
    public SpawnGroupData m_6518_(ServerLevelAccessor a0, DifficultyInstance a1, MobSpawnType a2, SpawnGroupData a3, CompoundTag a4) { return null; }
    public void m_6710_(LivingEntity a0) {}
}
