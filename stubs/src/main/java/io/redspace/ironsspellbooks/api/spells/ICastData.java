// Stand-in for Iron's Spellbooks: ICastData.
package io.redspace.ironsspellbooks.api.spells;

public interface ICastData {
}
