// Stand-in for Minecraft: makes the common damage sources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(DamageTypes.MOB_ATTACK, mob, mob); }
    public DamageSource playerAttack(Player player) { return new DamageSource(DamageTypes.f_268464_, player, player); }
    public DamageSource generic() { return new DamageSource(DamageTypes.GENERIC, null, null); }
}
