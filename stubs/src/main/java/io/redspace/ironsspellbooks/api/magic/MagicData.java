// Stand-in for Iron's Spellbooks: the magic data of each caster: whether it is casting, the last
// spell cast and its level, the cast data and the synced data.
package io.redspace.ironsspellbooks.api.magic;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ICastData;
import io.redspace.ironsspellbooks.capabilities.magic.SyncedSpellData;
import net.minecraft.world.entity.LivingEntity;

public class MagicData {
    private static final Map<UUID, MagicData> CASTERS = new HashMap<>();
    private final SyncedSpellData synced = new SyncedSpellData();
    public boolean casting;
    public AbstractSpell castSpell;
    public int castLevel;
    public ICastData castData;
    public static MagicData getPlayerMagicData(LivingEntity entity) { return CASTERS.computeIfAbsent(entity.m_20148_(), id -> new MagicData()); }
    public SyncedSpellData getSyncedData() { return synced; }
    public boolean isCasting() { return casting; }
    public void setAdditionalCastData(ICastData data) { castData = data; }
}
