// Stand-in for Iron's Spellbooks: TeleportSpell.
package io.redspace.ironsspellbooks.spells.ender;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ICastData;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class TeleportSpell extends AbstractSpell {
    public static Vec3 findTeleportLocation(Level a0, LivingEntity a1, float a2) { return null; }
    public static class TeleportData implements ICastData {
        public TeleportData() {}
        public TeleportData(Vec3 a0) {}
    }
}
