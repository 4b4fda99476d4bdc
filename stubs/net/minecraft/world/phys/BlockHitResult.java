// Stand-in for the game's ray cast hit on a block.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final BlockPos pos;

    public BlockHitResult(BlockPos pos) { super(Type.BLOCK); this.pos = pos; }

    public BlockPos m_82425_() { return pos; }
}
