// Stand-in for Minecraft: a chat text with its formatting.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private ChatFormatting style;
    MutableComponent(String text, ChatFormatting style) { this.text = text; this.style = style; }
    @Override public String getString() { return text; }
    public ChatFormatting getStyle() { return style; }
    public MutableComponent withStyle(ChatFormatting style) { return m_130940_(style); }
    /**
     * Replaces the style, where Minecraft merges the format into it.
     */
    public MutableComponent m_130940_(ChatFormatting style) { this.style = style; return this; }
    @Override public String toString() { return text; }
}
