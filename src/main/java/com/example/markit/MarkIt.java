package com.example.markit;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

/**
 * The class the loader constructs: registers the COMMON config and the packet channel's messages.
 */
@Mod("markit")
public class MarkIt {

    /**
     * Runs on both client and server, so only side-neutral setup belongs here; the key is
     * registered by the client-only subscriber below.
     */
    public MarkIt() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, MarkItConfig.COMMON_CONFIG);
        PacketHandler.register();
    }

    /**
     * Registers the mark key with the game, on the mod's own bus, so it can be pressed and rebound.
     */
    @Mod.EventBusSubscriber(modid = "markit", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
            event.register(ClientEvents.MARK_KEY);
        }
    }
}
