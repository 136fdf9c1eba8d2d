// Stand-in for Iron's Spellbooks: the spell data synced to clients.
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.player.SpinAttackType;

public class SyncedSpellData {
    public SpinAttackType spinAttackType;
    public void setSpinAttackType(SpinAttackType type) { spinAttackType = type; }
}
