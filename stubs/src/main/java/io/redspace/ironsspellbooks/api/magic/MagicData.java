// Stand-in for Iron's Spellbooks: MagicData.
package io.redspace.ironsspellbooks.api.magic;

import io.redspace.ironsspellbooks.api.spells.ICastData;
import net.minecraft.world.entity.LivingEntity;
import io.redspace.ironsspellbooks.capabilities.magic.SyncedSpellData;

public class MagicData {
    public MagicData() {}
    public static MagicData getPlayerMagicData(LivingEntity a0) { return null; }
    public SyncedSpellData getSyncedData() { return null; }
    public boolean isCasting() { return false; }
    public void setAdditionalCastData(ICastData a0) {}
}
