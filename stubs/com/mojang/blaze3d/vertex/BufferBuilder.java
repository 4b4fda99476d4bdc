// Stand-in for the game's vertex buffer: keeps the begun batch's vertices, transformed by the
// given matrix, so that what was drawn can be read.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder {
    public record Vertex(Vector3f pos, float r, float g, float b, float a) { }

    List<Vertex> vertices = new ArrayList<>();
    private Vector3f pos;
    private float[] rgba;

    /**
     * Ignores mode and format, unlike the game's builder.
     */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        vertices = new ArrayList<>();
    }

    public BufferBuilder m_252986_(Matrix4f matrix, float x, float y, float z) {
        pos = matrix.transformPosition(x, y, z, new Vector3f());
        return this;
    }

    public BufferBuilder m_85950_(float r, float g, float b, float a) {
        rgba = new float[] {r, g, b, a};
        return this;
    }

    public void m_5752_() {
        vertices.add(new Vertex(pos, rgba[0], rgba[1], rgba[2], rgba[3]));
    }
}
