// Stand-in for the game's tesselator: a draw records the begun batch instead of sending it to a GPU.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();
    public final List<List<BufferBuilder.Vertex>> draws = new ArrayList<>();

    public static Tesselator m_85913_() { return INSTANCE; }

    public BufferBuilder m_85915_() { return builder; }

    public void m_85914_() {
        draws.add(builder.vertices);
        builder.vertices = new ArrayList<>();
    }
}
