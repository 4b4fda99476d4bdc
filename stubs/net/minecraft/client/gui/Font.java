// Stand-in for the game's font: a fixed width per character, and each label drawn is recorded.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import org.joml.Matrix4f;

public class Font {
    public enum DisplayMode { SEE_THROUGH }

    public record Label(String text, float x, int color) { }

    public final List<Label> labels = new ArrayList<>();

    /**
     * Six per character; the game measures glyphs.
     */
    public int m_92895_(String text) { return 6 * text.length(); }

    public void m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                          MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        labels.add(new Label(text, x, color));
    }
}
