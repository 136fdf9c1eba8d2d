// Stand-in for Iron's Spellbooks: the packet telling clients a player started casting.
package io.redspace.ironsspellbooks.network.casting;

import java.util.UUID;

public record OnCastStartedPacket(UUID playerId, String spellId, int spellLevel) {}
