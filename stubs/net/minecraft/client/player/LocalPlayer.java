// Stand-in for the game's client player: stands where its server player stands and looks at the
// block the host points it at.
package net.minecraft.client.player;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class LocalPlayer {
    public final ServerPlayer serverPlayer;
    public BlockPos lookingAt;

    public LocalPlayer(ServerPlayer serverPlayer) { this.serverPlayer = serverPlayer; }

    /**
     * Block-centre distance only; the game casts a ray.
     */
    public HitResult m_19907_(double distance, float partialTicks, boolean fluids) {
        if (lookingAt != null && lookingAt.m_203198_(serverPlayer.m_20185_(), serverPlayer.m_20188_(),
                serverPlayer.m_20189_()) <= distance * distance) {
            return new BlockHitResult(lookingAt);
        }
        return new HitResult(HitResult.Type.MISS);
    }
}
