// Stand-in for Apotheosis: LootRarity.
package dev.shadowsoffire.apotheosis.adventure.loot;

public class LootRarity {
    public boolean isAtLeast(LootRarity a0) { return false; }
    public boolean isAtMost(LootRarity a0) { return false; }
}
