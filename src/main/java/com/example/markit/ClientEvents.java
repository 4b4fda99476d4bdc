/*
 * Turns presses of MARK_KEY into mark requests to the server and draws the markers that
 * ClientMarkerManager holds. onClientTick throttles presses with lastMarkTime and MARK_COOLDOWN.
 * It then sends a PacketMarkBlock for the block hit by the ray, and the server's reply fills
 * ClientMarkerManager. Each frame, onRenderLevel draws in three passes from camera-relative
 * coordinates: cubes for markers within 50 blocks, camera-facing squares for markers farther away,
 * then a distance label over every marker. The list is emptied on logout and on every Clone event.
 */
package com.example.markit;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "markit", value = Dist.CLIENT)
public class ClientEvents {

    /**
     * Polled in onClientTick and bound to GLFW key M by default; the two strings are translation
     * keys for its name and category.
     */
    public static final KeyMapping MARK_KEY = new KeyMapping(
            "key.markit.mark",
            GLFW.GLFW_KEY_M,
            "key.categories.markit"
    );

    /**
     * Time in milliseconds of the last press that passed the cooldown, shared by every press on
     * this client. It starts at 0, so the first press is let through.
     */
    private static long lastMarkTime = 0;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Tick events fire in both phases; checking END handles the key once per tick.
        if (event.phase == TickEvent.Phase.END) {
            // Each true result of m_90859_ is one press to handle. A press that fails a check uses
            // continue, so later presses in the same tick are still looked at.
            while (MARK_KEY.m_90859_()) {
                long now = System.currentTimeMillis();
                // Example with the default 1000 ms: a press 600 ms after the last accepted one is
                // skipped, and one 1000 ms after is accepted. With 0, no press is skipped. The
                // server repeats this check per player.
                if (now - lastMarkTime < MarkItConfig.MARK_COOLDOWN.get()) continue;
                // The time is stored before the null and hit checks, so a press that finds no
                // block still starts the cooldown.
                lastMarkTime = now;

                Minecraft mc = Minecraft.m_91087_();
                // Returning here leaves the loop, so further presses are not looked at in this
                // call.
                if (mc.f_91074_ == null) return;

                // The server checks the same limit, plus one block, against its own position for
                // the sender.
                HitResult result = mc.f_91074_.m_19907_(MarkItConfig.MAX_MARK_DISTANCE.get(), 0.0f, false);

                if (result == null || result.m_6662_() != HitResult.Type.BLOCK) continue;

                BlockHitResult blockHit = (BlockHitResult) result;
                BlockPos pos = blockHit.m_82425_();

                // Nothing is added locally here; the marker appears only when the server answers
                // with PacketSyncMarker.
                PacketHandler.INSTANCE.sendToServer(new PacketMarkBlock(pos));
            }
        }
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Depth test is disabled below so markers stay visible through walls
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRIPWIRE_BLOCKS) return;

        // All passes build vertices from camera-relative coordinates under this pose, so the cubes
        // need no per-marker translation.
        PoseStack poseStack = event.getPoseStack();
        Minecraft mc = Minecraft.m_91087_();
        Vec3 cameraPos = event.getCamera().m_90583_();

        // This state stays set until the last two lines of the method, so every path through the
        // passes must reach them for later rendering to get depth testing back.
        RenderSystem.disableDepthTest();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172811_);

        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();

        // Pass 1: Render near markers as cubes
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        // Pass 1 puts every near cube into the one batch begun above and draws it once after the
        // loop.
        for (ClientMarkerManager.Marker marker : ClientMarkerManager.getMarkers()) {
            // Distance check for cube rendering
            double distSqr = marker.pos.m_203198_(cameraPos.f_82479_, cameraPos.f_82480_, cameraPos.f_82481_);

            // If marker is within 50 blocks, render a cube with transparency
            if (distSqr <= 2500) {
                // Example: a marker 30 blocks away gives 900, which is at most 2500, so it becomes
                // a cube. One 60 blocks away gives 3600 and goes to pass 2. Exactly 50 blocks
                // still counts as near.
                renderMarkerCube(poseStack, buffer, marker, cameraPos);
            }
        }
        tesselator.m_85914_();

        // Pass 2: Render far markers as a camera-facing quad overlay (Billboarding)
        for (ClientMarkerManager.Marker marker : ClientMarkerManager.getMarkers()) {
            // Each getMarkers call prunes expired entries first, so a marker that expires between
            // passes can be missing from the later ones.
            double distSqr = marker.pos.m_203198_(cameraPos.f_82479_, cameraPos.f_82480_, cameraPos.f_82481_);
            
            if (distSqr > 2500) {
                // Each far marker gets its own batch, begun and drawn around a single overlay.
                buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
                renderMarkerOverlay(poseStack, buffer, marker, cameraPos);
                tesselator.m_85914_();
            }
        }

        // Pass 3: Render Text
        MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();
        for (ClientMarkerManager.Marker marker : ClientMarkerManager.getMarkers()) {
             renderMarkerText(poseStack, marker, cameraPos, mc.f_91062_, bufferSource);
        }
        bufferSource.m_109911_();

        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
    }

    /**
     * Writes six flat-colored quads (24 vertices) into the batch the caller has begun; it neither
     * starts nor draws that batch.
     */
    private static void renderMarkerCube(PoseStack poseStack, BufferBuilder buffer, ClientMarkerManager.Marker marker, Vec3 cameraPos) {
        // Adding 0.5 centers the point on the block; subtracting the camera position makes it
        // camera-relative.
        double x = marker.pos.m_123341_() + 0.5D - cameraPos.f_82479_;
        double y = marker.pos.m_123342_() + 0.5D - cameraPos.f_82480_;
        double z = marker.pos.m_123343_() + 0.5D - cameraPos.f_82481_;

        float size = 0.6F;
        int color = marker.color;
        // Unpacks 0xRRGGBB into floats from 0 to 1. Example: 0x55FF55 gives r about 0.33, g 1.0, b
        // about 0.33.
        float r = (color >> 16 & 255) / 255.0F;
        float g = (color >> 8 & 255) / 255.0F;
        float b = (color & 255) / 255.0F;
        float a = 0.6F; 

        // Render a cube/box
        float s = size / 2.0f;
        
        // With size 0.6 the half-extent s is 0.3, so the cube is 0.6 blocks wide and sits inside
        // its block. The faces come in the order z+s, z-s, x-s, x+s, y+s, y-s, and QUADS mode
        // reads each run of four vertices as one face.
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y - s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y - s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y + s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y + s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y + s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y + s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y - s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y - s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y - s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y - s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y + s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y + s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y - s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y - s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y + s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y + s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y + s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y + s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y + s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y + s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y - s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y - s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y - s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y - s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
    }

    /**
     * Draws one square into the far-marker batch. The pose changes are pushed at the start and
     * popped at the end, so they do not carry over to later markers or to the text pass.
     */
    private static void renderMarkerOverlay(PoseStack poseStack, BufferBuilder buffer, ClientMarkerManager.Marker marker, Vec3 cameraPos) {
        double x = marker.pos.m_123341_() + 0.5D - cameraPos.f_82479_;
        double y = marker.pos.m_123342_() + 1.5D - cameraPos.f_82480_; // Slightly higher for overlay
        double z = marker.pos.m_123343_() + 0.5D - cameraPos.f_82481_;

        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        
        // Billboarding: Face the camera
        poseStack.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_());
        
        // Scale based on distance to keep somewhat constant size
        double dist = Math.sqrt(marker.pos.m_203198_(cameraPos.f_82479_, cameraPos.f_82480_, cameraPos.f_82481_));
        // Example: at 100 blocks the scale is 2.0, so the 0.5 square becomes 1 block wide; at 200
        // blocks it is 2 blocks wide. Size grows linearly with distance, so the square keeps about
        // the same size on screen.
        float scale = (float)dist * 0.02f; // Scale up with distance so it looks constant
        poseStack.m_85841_(scale, scale, scale);

        // Render quad facing camera
        float size = 0.5F;
        int color = marker.color;
        float r = (color >> 16 & 255) / 255.0F;
        float g = (color >> 8 & 255) / 255.0F;
        float b = (color & 255) / 255.0F;
        float a = 0.8F; // High visibility
        
        float s = size / 2.0f;
        // The vertices lie in the rotated plane z = 0 around the translated origin, so the square
        // faces the camera.
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), -s, -s, 0).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), s, -s, 0).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), s, s, 0).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), -s, s, 0).m_85950_(r, g, b, a).m_5752_();
        
        poseStack.m_85849_();
    }

    /**
     * Draws the distance as a centered label 1.5 blocks above the block center, using the same
     * translation and rotation as the overlay.
     */
    private static void renderMarkerText(PoseStack poseStack, ClientMarkerManager.Marker marker, Vec3 cameraPos, Font font, MultiBufferSource bufferSource) {
        double x = marker.pos.m_123341_() + 0.5D - cameraPos.f_82479_;
        double y = marker.pos.m_123342_() + 1.5D - cameraPos.f_82480_;
        double z = marker.pos.m_123343_() + 0.5D - cameraPos.f_82481_;

        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        
        // Billboarding: Face the camera
        poseStack.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_());
        
        double dist = Math.sqrt(marker.pos.m_203198_(cameraPos.f_82479_, cameraPos.f_82480_, cameraPos.f_82481_));
        // Scale text based on distance, ensure it doesn't get too small.
        float scale = (float)Math.max(1.0, dist) * 0.005f; 
        // Example: at 100 blocks the scale is 0.5. Below 1 block the scale stays at 0.005, so the
        // label never shrinks toward nothing.
        poseStack.m_85841_(-scale, -scale, scale); // Negative X and Y scale to orient text correctly in world space

        // Format distance
        String text = String.format("%.1f m", dist);
        // For a label such as "123.4 m", shifting left by half the font width centers it on the
        // origin.
        float textX = -font.m_92895_(text) / 2.0f;
        
        // Darken the text color
        int r = (marker.color >> 16) & 0xFF;
        int g = (marker.color >> 8) & 0xFF;
        int b = marker.color & 0xFF;
        
        // Darken by a factor of 0.7 to make text more readable
        // If the color is too dark (near black), force it to be visible
        if (r + g + b < 30) {
             r = 255; g = 255; b = 255; // White if color is too dark
        } else {
             // Example: 0xFF5555 sums to 425, so each channel is multiplied by 0.7 and truncated,
             // giving 178, 59, 59, packed as 0xB23B3B. Pure black sums to 0 and becomes white
             // instead.
             r = (int)(r * 0.7f);
             g = (int)(g * 0.7f);
             b = (int)(b * 0.7f);
        }
        
        int darkenedColor = (r << 16) | (g << 8) | b;
        
        // Use 0xAA opacity (approx 66%)
        int colorWithAlpha = (darkenedColor & 0x00FFFFFF) | 0xAA000000;

        // Each label builds into a fresh immediate source over the shared tesselator buffer, and
        // the flush below draws it before the next marker starts.
        MultiBufferSource.BufferSource immediate = MultiBufferSource.m_109898_(Tesselator.m_85913_().m_85915_());
        
        font.m_271703_(text, textX, 0, colorWithAlpha, false, poseStack.m_85850_().m_252922_(), immediate, Font.DisplayMode.SEE_THROUGH, 0, 15728880);
        
        immediate.m_109911_();
        
        poseStack.m_85849_();
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Empties the list so no marker from this session is drawn after the next login.
        ClientMarkerManager.clear();
    }

    /**
     * The client re-creates its own player on respawn and on a dimension change and fires Clone on
     * its main thread for both; the server's player events never reach a remote client.
     */
    @SubscribeEvent
    public static void onRespawn(ClientPlayerNetworkEvent.Clone event) {
        ClientMarkerManager.clear();
    }
    
    /**
     * Subscribes to the same Clone event as onRespawn, so each Clone runs both handlers; clearing
     * an already empty list changes nothing.
     */
    @SubscribeEvent
    public static void onDimensionChange(ClientPlayerNetworkEvent.Clone event) {
        ClientMarkerManager.clear();
    }
}
