// Stand-in for Minecraft: a chat text.
package net.minecraft.network.chat;

public interface Component {
    String getString();
    static MutableComponent literal(String text) { return m_237113_(text); }
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null); }
    /**
     * The copy loses any style in this stub.
     */
    default MutableComponent m_6881_() { return new MutableComponent(getString(), null); }
}
