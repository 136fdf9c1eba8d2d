// Stand-in for Iron's Spellbooks: SyncedSpellData.
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.player.SpinAttackType;

public class SyncedSpellData {
    public void setSpinAttackType(SpinAttackType a0) {}
}
