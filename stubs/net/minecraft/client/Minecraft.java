// Stand-in for the game's client: the host keeps the registered key mappings here and queues
// key presses on them.
package net.minecraft.client;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.client.gui.Font;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer f_91074_;
    public final Font f_91062_ = new Font();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    public final Set<KeyMapping> keyMappings = new LinkedHashSet<>();

    public static Minecraft m_91087_() { return INSTANCE; }

    public RenderBuffers m_91269_() { return renderBuffers; }

    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }

    /** The host's key handling: a press reaches only the registered mappings bound to that key. */
    public void pressKey(int keyCode) {
        keyMappings.stream().filter(k -> k.keyCode == keyCode).forEach(k -> k.queuedPresses++);
    }
}
