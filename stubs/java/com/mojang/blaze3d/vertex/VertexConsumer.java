// Stand-in for Minecraft: a sink of vertices (position, colour, uv, overlay, light, normal, end).
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface VertexConsumer {
    VertexConsumer vertex(float x, float y, float z);

    VertexConsumer m_6122_(int r, int g, int b, int a);

    VertexConsumer m_7421_(float u, float v);

    VertexConsumer m_86008_(int overlay);

    VertexConsumer m_85969_(int light);

    VertexConsumer normal(float x, float y, float z);

    void m_5752_();

    default VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        Vector3f p = pose.transformPosition(x, y, z, new Vector3f());
        return vertex(p.x, p.y, p.z);
    }

    default VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) {
        // The transformed normal is normalized in this stub; Minecraft's version passes it on
        // unnormalized.
        Vector3f n = normal.transform(x, y, z, new Vector3f()).normalize();
        return normal(n.x, n.y, n.z);
    }
}
