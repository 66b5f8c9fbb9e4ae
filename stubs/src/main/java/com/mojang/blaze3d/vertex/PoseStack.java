/* Stand-in for Minecraft 1.20.1 (not the game's code): a stack of transforms. */
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Matrix4f> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Matrix4f());
    }

    public Matrix4f last() {
        return poses.peek();
    }

    /** pushPose */
    public void m_85836_() {
        poses.push(new Matrix4f(last()));
    }

    /** popPose; the first pose is never popped */
    public void m_85849_() {
        if (poses.size() == 1) {
            throw new IllegalStateException("Pose stack underflow");
        }
        poses.pop();
    }

    /** translate */
    public void m_252880_(float x, float y, float z) {
        last().translate(x, y, z);
    }

    /** scale */
    public void m_85841_(float x, float y, float z) {
        last().scale(x, y, z);
    }

    /** mulPose */
    public void m_252781_(Quaternionf rotation) {
        last().rotate(rotation);
    }
}
