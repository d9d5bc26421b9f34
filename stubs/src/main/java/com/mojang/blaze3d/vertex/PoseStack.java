// Stand-in for Minecraft, written for this project: a stack of 2D translations and scales.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    /** Each pose is {x offset, y offset, x scale, y scale}. */
    private final Deque<float[]> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new float[] {0, 0, 1, 1});
    }

    public void m_85836_() {
        poses.push(poses.peek().clone());
    }

    public void m_85849_() {
        poses.pop();
    }

    public void m_252880_(float x, float y, float z) {
        float[] pose = poses.peek();
        pose[0] += x * pose[2];
        pose[1] += y * pose[3];
    }

    public void m_85841_(float x, float y, float z) {
        poses.peek()[2] *= x;
        poses.peek()[3] *= y;
    }

    /** Where a point lands on screen, and at what scale. */
    public String place(float x, float y) {
        float[] pose = poses.peek();
        return String.format("at %.1f,%.1f scale %.2f", pose[0] + x * pose[2], pose[1] + y * pose[3], pose[2]);
    }
}
