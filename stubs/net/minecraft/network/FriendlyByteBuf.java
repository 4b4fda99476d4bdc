// Stand-in for the game's packet buffer, over a Netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    /**
     * Three ints here; the game packs a block position into one long.
     */
    public void m_130064_(BlockPos pos) { writeInt(pos.m_123341_()); writeInt(pos.m_123342_()); writeInt(pos.m_123343_()); }

    public BlockPos m_130135_() { return new BlockPos(readInt(), readInt(), readInt()); }

    public void writeInt(int value) { source.writeInt(value); }

    public int readInt() { return source.readInt(); }
}
