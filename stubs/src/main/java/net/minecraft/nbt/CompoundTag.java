// Stand-in for Minecraft: an NBT compound, keys to tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();
    @Override public byte getId() { return TAG_COMPOUND; }
    @Override public CompoundTag m_6426_() { CompoundTag copy = new CompoundTag(); tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_())); return copy; }

    public Set<String> getAllKeys() { return m_128431_(); }
    public Set<String> m_128431_() { return tags.keySet(); }
    public boolean contains(String key) { return m_128441_(key); }
    public boolean m_128441_(String key) { return tags.containsKey(key); }
    public boolean m_128425_(String key, int type) {
        Tag t = tags.get(key);
        return t != null && (t.getId() == type || type == 99 && t.getId() >= 1 && t.getId() <= 6);
    }
    public Tag get(String key) { return m_128423_(key); }
    public Tag m_128423_(String key) { return tags.get(key); }
    public Tag put(String key, Tag tag) { return m_128365_(key, tag); }
    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }
    public void m_128473_(String key) { tags.remove(key); }

    public void m_128344_(String key, byte v) { tags.put(key, new ValueTag((byte) 1, v)); }
    public void m_128379_(String key, boolean v) { m_128344_(key, (byte) (v ? 1 : 0)); }
    public void m_128405_(String key, int v) { tags.put(key, new ValueTag((byte) 3, v)); }
    public void m_128356_(String key, long v) { tags.put(key, new ValueTag((byte) 4, v)); }
    public void m_128359_(String key, String v) { tags.put(key, new ValueTag((byte) 8, v)); }
    public void m_128362_(String key, UUID v) {
        long m = v.getMostSignificantBits(), l = v.getLeastSignificantBits();
        tags.put(key, new ValueTag((byte) 11, new int[] { (int) (m >> 32), (int) m, (int) (l >> 32), (int) l }));
    }

    private long number(String key) { return m_128425_(key, 99) ? ((ValueTag) tags.get(key)).asLong() : 0; }
    public boolean m_128471_(String key) { return number(key) != 0; }
    public int m_128451_(String key) { return (int) number(key); }
    public long m_128454_(String key) { return number(key); }
    public String m_128461_(String key) { return m_128425_(key, 8) ? (String) ((ValueTag) tags.get(key)).value() : ""; }
    public boolean m_128403_(String key) { return m_128425_(key, 11) && ((int[]) ((ValueTag) tags.get(key)).value()).length == 4; }
    public UUID m_128342_(String key) {
        int[] a = (int[]) ((ValueTag) tags.get(key)).value();
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }
    public CompoundTag getCompound(String key) { return m_128469_(key); }
    public CompoundTag m_128469_(String key) { return m_128425_(key, TAG_COMPOUND) ? (CompoundTag) tags.get(key) : new CompoundTag(); }
    public CompoundTag m_128391_(CompoundTag other) {
        other.tags.forEach((k, v) -> {
            if (v instanceof CompoundTag c && tags.get(k) instanceof CompoundTag mine) mine.m_128391_(c);
            else tags.put(k, v.m_6426_());
        });
        return this;
    }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    /**
     * Prints the map form, not the game's SNBT text.
     */
    @Override public String toString() { return tags.toString(); }
}
