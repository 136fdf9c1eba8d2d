// Stand-in for Iron's Spellbooks: SpinAttackType.
package io.redspace.ironsspellbooks.player;

public enum SpinAttackType {
    RIPTIDE;
}
