/*
 * Tests the mod through the stubbed game: a test acts as a client player pressing the mark key on
 * a block, or sends a mark packet straight to the server, then checks each player's chat and
 * messages, the client marker store and what the render handler recorded. The client, the
 * tesselator's draws, the font's labels, the marker store and the config values are static and
 * outlive a test, so reset restores them before each test while loadMod registers the mod only
 * once.
 */
package com.example.markit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class MarkItTest {
    private static final Minecraft mc = Minecraft.m_91087_();
    private final MinecraftServer server = new MinecraftServer();
    private final Team blue = new Team(ChatFormatting.BLUE);
    // Eye at 0.5, 65.62, 0.5.
    private final ServerPlayer you = new ServerPlayer(server, 0.5, 64, 0.5, blue);
    /**
     * mate shares the very Team object that you has, and the stub Team counts only the same object
     * as allied, so that sharing is what makes them team-mates; other gets a team of its own.
     */
    private final ServerPlayer mate = new ServerPlayer(server, 20, 64, 5, blue);
    private final ServerPlayer other = new ServerPlayer(server, -20, 64, 30, new Team(ChatFormatting.RED));

    @BeforeAll
    static void loadMod() {
        new MarkIt();
        // Puts the mark key into the client's key mappings, without which pressKey would queue a
        // press on nothing.
        MarkIt.ClientModEvents.onRegisterKeyMappings(new RegisterKeyMappingsEvent());
    }

    @BeforeEach
    void reset() {
        // Null sets a value back to its default in the stub config; the cooldown is instead forced
        // to zero so several marks in one test are not held back.
        List.of(MarkItConfig.MAX_MARK_DISTANCE, MarkItConfig.MARKER_DURATION, MarkItConfig.MAX_MARKERS_PER_PLAYER)
                .forEach(value -> value.set(null));
        MarkItConfig.MARK_COOLDOWN.set(0);
        ClientMarkerManager.clear();
        Tesselator.m_85913_().draws.clear();
        mc.f_91062_.labels.clear();
        playAs(you);
    }

    private static void playAs(ServerPlayer player) { mc.f_91074_ = new LocalPlayer(player); }

    /**
     * Sets the block the ray cast will return, with null giving a miss, queues a press on every
     * mapping bound to M and runs one end-of-tick handler, which is where the press is taken and
     * any packet sent.
     */
    private static void pressM(BlockPos target) {
        mc.f_91074_.lookingAt = target;
        mc.pressKey(GLFW.GLFW_KEY_M);
        ClientEvents.onClientTick(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /**
     * Goes straight to the server, skipping the key, ray cast and client-side checks, so server
     * rules are tested on their own.
     */
    private static void mark(BlockPos pos) { PacketHandler.INSTANCE.sendToServer(new PacketMarkBlock(pos)); }

    private static List<BlockPos> clientMarkers() {
        return ClientMarkerManager.getMarkers().stream().map(m -> m.pos).toList();
    }

    private static MutableComponent chat(ServerPlayer player, int line) { return (MutableComponent) player.chat.get(line); }

    private static List<String> received(ServerPlayer player) {
        return player.received.stream().map(m -> m.getClass().getSimpleName()).toList();
    }

    private static void render(Vec3 camera) {
        ClientEvents.onRenderLevel(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRIPWIRE_BLOCKS,
                new PoseStack(), new Camera(camera)));
    }

    private static Vector3f centre(List<BufferBuilder.Vertex> draw) {
        Vector3f sum = new Vector3f();
        draw.forEach(v -> sum.add(v.pos()));
        return sum.div(draw.size());
    }

    @Test
    void markReachesEveryTeamMemberInTheTeamColour() {
        pressM(new BlockPos(5, 63, 8));
        for (ServerPlayer player : List.of(you, mate)) {
            assertEquals(List.of("PacketSyncMarker"), received(player));
            assertEquals("Spotting block at 5, 63, 8", chat(player, 0).text);
            assertEquals(ChatFormatting.BLUE, chat(player, 0).color);
        }
        assertTrue(other.received.isEmpty() && other.chat.isEmpty());
        assertEquals(List.of(new BlockPos(5, 63, 8)), clientMarkers());
        assertEquals(0x5555FF, ClientMarkerManager.getMarkers().get(0).color);
    }

    @Test
    void drawShowsNearCubesFarOverlaysAndDistanceLabels() {
        ClientMarkerManager.addMarker(new BlockPos(0, 0, 10), 0x5555FF);
        ClientMarkerManager.addMarker(new BlockPos(0, 0, 100), 0x5555FF);
        // The camera sits at the centre of block 0, 0, 0, so block 0, 0, 10 has its centre exactly
        // 10 blocks along z, giving the cube's centre 0, 0, 10 and the label 10.0 m; the far
        // marker's quad is centred one block above its block's centre.
        render(new Vec3(0.5, 0.5, 0.5));

        List<List<BufferBuilder.Vertex>> draws = Tesselator.m_85913_().draws;
        assertEquals(2, draws.size());
        assertEquals(24, draws.get(0).size());
        assertEquals(0, centre(draws.get(0)).distance(0, 0, 10), 1e-4);
        assertEquals(4, draws.get(1).size());
        assertEquals(0, centre(draws.get(1)).distance(0, 1, 100), 1e-4);
        assertEquals(List.of("10.0 m", "100.0 m"), mc.f_91062_.labels.stream().map(Font.Label::text).toList());
        assertTrue(RenderSystem.depthTest);
    }

    @Test
    void loggingOutRespawningAndChangingDimensionClearMarkers() {
        for (Runnable event : List.<Runnable>of(
                () -> ClientEvents.onLoggingOut(new ClientPlayerNetworkEvent.LoggingOut()),
                () -> ClientEvents.onRespawn(new ClientPlayerNetworkEvent.Clone()),
                () -> ClientEvents.onDimensionChange(new ClientPlayerNetworkEvent.Clone()))) {
            ClientMarkerManager.addMarker(new BlockPos(1, 2, 3), 0xFFFFFF);
            event.run();
            assertEquals(List.of(), clientMarkers());
        }
    }

    @Test
    void clientDropsPressesWithinTheCooldownWithoutReplayingThem() {
        pressM(new BlockPos(5, 63, 8));
        MarkItConfig.MARK_COOLDOWN.set(60000);
        // The team-mate has no server cooldown yet, so only the client can drop this press.
        playAs(mate);
        pressM(new BlockPos(6, 63, 8));
        MarkItConfig.MARK_COOLDOWN.set(0);
        // One more tick with no cooldown: a press kept queued would be sent now. The mate's single
        // chat line is the one from your first mark reaching the team.
        ClientEvents.onClientTick(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        assertEquals(1, mate.chat.size());
    }

    @Test
    void clientSendsNothingForAMissOrABlockOutOfReach() {
        pressM(null);
        // Block 0, 65, 20 has its centre at 0.5, 65.5, 20.5, about 20.0004 from the eye, so it
        // lies past a reach of 20 by a hair.
        MarkItConfig.MAX_MARK_DISTANCE.set(20);
        // Just past 20 blocks: within the server's slack, so only the client can refuse it.
        pressM(new BlockPos(0, 65, 20));
        assertTrue(you.chat.isEmpty() && you.received.isEmpty());
    }

    @Test
    void serverRefusesBlocksBeyondRangeWithOneBlockOfSlack() {
        // Eye to block centre: 0, 65, 11 is about 11.0007 away and is refused, 0, 65, 10 about
        // 10.0007 away and accepted, which fits a limit of reach plus one.
        MarkItConfig.MAX_MARK_DISTANCE.set(10);
        mark(new BlockPos(0, 65, 11));
        assertTrue(you.chat.isEmpty());
        mark(new BlockPos(0, 65, 10));
        assertEquals(1, you.chat.size());
    }

    @Test
    void serverRefusesASecondMarkWithinTheCooldown() {
        MarkItConfig.MARK_COOLDOWN.set(60000);
        mark(new BlockPos(1, 64, 1));
        mark(new BlockPos(2, 64, 2));
        assertEquals(List.of(new BlockPos(1, 64, 1)), clientMarkers());
    }

    @Test
    void withoutATeamOnlyTheSenderGetsAWhiteMarker() {
        // With a null team the mark goes only to its sender, the chat line has no colour and the
        // marker is white.
        ServerPlayer loner = new ServerPlayer(server, 0, 64, 0, null);
        playAs(loner);
        mark(new BlockPos(1, 64, 1));
        assertEquals(List.of("PacketSyncMarker"), received(loner));
        assertEquals(null, chat(loner, 0).color);
        assertEquals(0xFFFFFF, ClientMarkerManager.getMarkers().get(0).color);
        assertTrue(you.received.isEmpty() && mate.received.isEmpty() && other.received.isEmpty());
    }

    @Test
    void teamColourWithoutRgbFallsBackToWhite() {
        playAs(new ServerPlayer(server, 0, 64, 0, new Team(ChatFormatting.BOLD)));
        mark(new BlockPos(1, 64, 1));
        assertEquals(0xFFFFFF, ClientMarkerManager.getMarkers().get(0).color);
    }

    @Test
    void overTheLimitTheOldestIsRemovedBeforeTheNewMarkerArrives() {
        // Relies on the default limit of two markers per player: the third mark makes the server
        // send a removal for the oldest ahead of the new sync, to every team member.
        mark(new BlockPos(1, 64, 1));
        mark(new BlockPos(2, 64, 2));
        mark(new BlockPos(3, 64, 3));
        assertEquals(List.of("PacketSyncMarker", "PacketSyncMarker", "PacketRemoveMarker", "PacketSyncMarker"),
                received(mate));
        assertEquals(List.of(new BlockPos(2, 64, 2), new BlockPos(3, 64, 3)), clientMarkers());
    }

    @Test
    void expiredServerMarkersDoNotCountTowardsTheLimit() throws InterruptedException {
        // A 1000 ms lifetime and a limit of one: after 1100 ms the first marker has expired, so
        // the second mark needs no removal message.
        MarkItConfig.MARKER_DURATION.set(1000);
        MarkItConfig.MAX_MARKERS_PER_PLAYER.set(1);
        mark(new BlockPos(1, 64, 1));
        Thread.sleep(1100);
        mark(new BlockPos(2, 64, 2));
        assertEquals(List.of("PacketSyncMarker", "PacketSyncMarker"), received(you));
    }

    @Test
    void clientStorePrunesOldMarkersAndRemovesEveryMarkerAtAPosition() {
        ClientMarkerManager.addMarker(new BlockPos(1, 1, 1), 0xFFFFFF);
        // Ages the marker by 30001 ms; reading the store then drops it, so a marker just past 30 s
        // old is pruned on read.
        ClientMarkerManager.getMarkers().get(0).creationTime -= 30001;
        assertEquals(List.of(), clientMarkers());

        // The same position may be stored twice, and removeMarker takes out every marker there.
        ClientMarkerManager.addMarker(new BlockPos(1, 1, 1), 0xFFFFFF);
        ClientMarkerManager.addMarker(new BlockPos(2, 2, 2), 0xFFFFFF);
        ClientMarkerManager.addMarker(new BlockPos(1, 1, 1), 0xFFFFFF);
        ClientMarkerManager.removeMarker(new BlockPos(1, 1, 1));
        assertEquals(List.of(new BlockPos(2, 2, 2)), clientMarkers());
    }

    @Test
    void labelsAreDarkenedTranslucentOrWhiteWhenNearBlack() {
        ClientMarkerManager.addMarker(new BlockPos(0, 0, 10), 0x5555FF);
        ClientMarkerManager.addMarker(new BlockPos(0, 0, 10), 0x090909);
        render(new Vec3(0.5, 0.5, 0.5));
        // Both labels keep alpha AA. The blue fits scaling each channel by 0.7 and dropping the
        // fraction: 0x55 is 85, times 0.7 is 59.5, so 0x3B; 0xFF gives 178.5, so 0xB2. 0x090909 is
        // near black and gets white instead.
        assertEquals(List.of(0xAA3B3BB2, 0xAAFFFFFF), mc.f_91062_.labels.stream().map(Font.Label::color).toList());
    }
}
