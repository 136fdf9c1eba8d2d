// Stand-in for dacxirons: the Kamath a caster raises beside itself.
package com.skydude.dacxirons.entity.mobs;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;

public class SummonedKamath extends Monster {
    public SummonedKamath(LivingEntity owner, boolean playRiseAnimation) { super(null, owner.m_9236_()); }
}
