// Stand-in for Iron's Spellbooks: the teleport spell, which moves the caster to its cast data's target.
package io.redspace.ironsspellbooks.spells.ender;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.ICastData;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class TeleportSpell extends AbstractSpell {
    public TeleportSpell() { super("irons_spellbooks:teleport", 1, 0); }
    // The point range blocks along the entity's look, at its feet.
    public static Vec3 findTeleportLocation(Level level, LivingEntity entity, float range) {
        Vec3 look = entity.m_20154_();
        return new Vec3(entity.m_20185_() + look.x * range, entity.m_20186_(), entity.m_20189_() + look.z * range);
    }
    @Override public void onCast(Level world, int level, LivingEntity entity, CastSource source, MagicData data) {
        if (data.castData instanceof TeleportData to) entity.m_6021_(to.target.x, to.target.y, to.target.z);
        super.onCast(world, level, entity, source, data);
    }
    public static class TeleportData implements ICastData {
        public final Vec3 target;
        public TeleportData(Vec3 target) { this.target = target; }
    }
}
