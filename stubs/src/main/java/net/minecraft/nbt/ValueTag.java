// Stand-in for Minecraft's NBT value tags (byte, int, long, string, arrays, lists) in one type:
// the id says which, as in the NBT format.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public record ValueTag(byte getId, Object value) implements Tag {
    @SuppressWarnings("unchecked")
    @Override public Tag m_6426_() {
        if (value instanceof List<?> list) { List<Tag> copy = new ArrayList<>(); for (Tag t : (List<Tag>) list) copy.add(t.m_6426_()); return new ValueTag(getId, copy); }
        if (value instanceof int[] a) return new ValueTag(getId, a.clone());
        if (value instanceof long[] a) return new ValueTag(getId, a.clone());
        if (value instanceof byte[] a) return new ValueTag(getId, a.clone());
        return this;
    }
    long asLong() { return value instanceof Number n ? n.longValue() : 0; }
}
