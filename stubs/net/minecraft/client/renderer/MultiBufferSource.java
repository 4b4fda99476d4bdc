// Stand-in for the game's buffer sources; Font records what is drawn, so ending a batch has
// nothing left to send.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        public void m_109911_() { }
    }

    static BufferSource m_109898_(BufferBuilder builder) { return new BufferSource(); }
}
