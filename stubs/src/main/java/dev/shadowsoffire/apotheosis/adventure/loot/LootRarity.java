// Replacement for Apotheosis: a loot rarity, ranked from common up.
package dev.shadowsoffire.apotheosis.adventure.loot;

public record LootRarity(int rank) {
    public boolean isAtLeast(LootRarity other) { return rank >= other.rank; }
    public boolean isAtMost(LootRarity other) { return rank <= other.rank; }
}
