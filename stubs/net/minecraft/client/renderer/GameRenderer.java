// Stand-in for the game's renderer: names the shader it would hand out.
package net.minecraft.client.renderer;

public class GameRenderer {
    public static String m_172811_() { return "position_color"; }
}
