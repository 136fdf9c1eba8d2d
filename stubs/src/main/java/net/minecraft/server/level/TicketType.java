// Stand-in for Minecraft: a kind of chunk ticket.
package net.minecraft.server.level;

import java.util.Comparator;

public class TicketType<T> {
    public final String name; public final Comparator<T> comparator; public final long timeout;
    private TicketType(String name, Comparator<T> comparator, long timeout) { this.name = name; this.comparator = comparator; this.timeout = timeout; }
    /**
     * The timeout is stored, but tickets never expire here.
     */
    public static <T> TicketType<T> m_9465_(String name, Comparator<T> comparator, int timeout) { return new TicketType<>(name, comparator, timeout); }
}
