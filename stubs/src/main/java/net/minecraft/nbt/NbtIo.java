// Replacement for Minecraft's NBT file reader and writer (gzip-compressed, as the game's); adventure-nbt does the binary format.
package net.minecraft.nbt;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.nbt.*;

public class NbtIo {
    public static CompoundTag m_128937_(File file) throws IOException { return (CompoundTag) from(BinaryTagIO.unlimitedReader().read(file.toPath(), BinaryTagIO.Compression.GZIP)); }

    public static void writeCompressed(CompoundTag tag, File file) throws IOException {
        // Creates missing parent folders, which the game's writer does not do.
        file.getParentFile().mkdirs();
        BinaryTagIO.writer().write((CompoundBinaryTag) to(tag), file.toPath(), BinaryTagIO.Compression.GZIP);
    }

    private static Tag from(BinaryTag tag) {
        if (tag instanceof CompoundBinaryTag c) { CompoundTag out = new CompoundTag(); for (String k : c.keySet()) out.m_128365_(k, from(c.get(k))); return out; }
        byte id = (byte) tag.type().id();
        if (tag instanceof ListBinaryTag l) { List<Tag> out = new ArrayList<>(); l.forEach(t -> out.add(from(t))); return new ValueTag(id, out); }
        Object value = tag instanceof ByteBinaryTag b ? b.value() : tag instanceof ShortBinaryTag s ? s.value() : tag instanceof IntBinaryTag i ? i.value()
                : tag instanceof LongBinaryTag l ? l.value() : tag instanceof FloatBinaryTag f ? f.value() : tag instanceof DoubleBinaryTag d ? d.value()
                : tag instanceof ByteArrayBinaryTag a ? a.value() : tag instanceof StringBinaryTag s ? s.value()
                : tag instanceof IntArrayBinaryTag a ? a.value() : ((LongArrayBinaryTag) tag).value();
        return new ValueTag(id, value);
    }

    @SuppressWarnings("unchecked")
    private static BinaryTag to(Tag tag) {
        if (tag instanceof CompoundTag c) { CompoundBinaryTag.Builder b = CompoundBinaryTag.builder(); for (String k : c.m_128431_()) b.put(k, to(c.m_128423_(k))); return b.build(); }
        Object v = ((ValueTag) tag).value();
        return switch (tag.getId()) {
            case 1 -> ByteBinaryTag.byteBinaryTag((Byte) v); case 2 -> ShortBinaryTag.shortBinaryTag((Short) v);
            case 3 -> IntBinaryTag.intBinaryTag((Integer) v); case 4 -> LongBinaryTag.longBinaryTag((Long) v);
            case 5 -> FloatBinaryTag.floatBinaryTag((Float) v); case 6 -> DoubleBinaryTag.doubleBinaryTag((Double) v);
            case 7 -> ByteArrayBinaryTag.byteArrayBinaryTag((byte[]) v); case 8 -> StringBinaryTag.stringBinaryTag((String) v);
            case 9 -> ListBinaryTag.from(((List<Tag>) v).stream().map(NbtIo::to).toList());
            case 11 -> IntArrayBinaryTag.intArrayBinaryTag((int[]) v);
            default -> LongArrayBinaryTag.longArrayBinaryTag((long[]) v);
        };
    }
}
