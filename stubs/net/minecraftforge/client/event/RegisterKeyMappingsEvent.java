// Stand-in for the loader's key registration event: registers the mapping with the host's client.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

public class RegisterKeyMappingsEvent {
    public void register(KeyMapping key) { Minecraft.m_91087_().keyMappings.add(key); }
}
