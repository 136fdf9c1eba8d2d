// Stand-in for Minecraft: a level's chunk tickets, kept so they can be seen; an equal ticket is held once.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.ChunkPos;

public class ServerChunkCache {
    public record Ticket(TicketType<?> type, ChunkPos pos, int distance, Object value) {}
    public final List<Ticket> tickets = new ArrayList<>();
    public <T> void m_8387_(TicketType<T> type, ChunkPos pos, int distance, T value) {
        Ticket ticket = new Ticket(type, pos, distance, value);
        if (!tickets.contains(ticket)) tickets.add(ticket);
    }
    public <T> void m_8438_(TicketType<T> type, ChunkPos pos, int distance, T value) { tickets.remove(new Ticket(type, pos, distance, value)); }
}
