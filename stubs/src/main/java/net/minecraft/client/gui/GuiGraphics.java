// Stand-in for Minecraft, written for this project: records each draw, where it lands on screen, instead of drawing it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public final List<String> draws = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280246_(float red, float green, float blue, float alpha) {
        draws.add("color " + red + " " + green + " " + blue + " " + alpha);
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        blit(texture, x, y, width, height, u, v);
    }

    /**
     * Region and texture sizes are ignored here, whereas Minecraft uses them to scale the texture
     * coordinates.
     */
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        blit(texture, x, y, width, height, u, v);
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        blit(texture, x, y, width, height, u, v);
    }

    /** A texture not on the class path under assets/<namespace>/<path> is recorded as MISSING. */
    private void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v) {
        boolean found = GuiGraphics.class.getClassLoader().getResource("assets/" + texture.namespace() + "/" + texture.path()) != null;
        draws.add("blit " + texture + (found ? "" : " MISSING") + " " + pose.place(x, y) + " size " + width + "x" + height + " uv " + u + "," + v);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        draws.add(String.format("text \"%s\" %s color %06X%s", text, pose.place(x, y), color & 0xFFFFFF, shadow ? " shadow" : ""));
        return x + font.m_92895_(text);
    }

    public void m_280203_(ItemStack stack, int x, int y) {
        draws.add("item " + stack.item + " " + pose.place(x, y));
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        draws.add(String.format("fill %s to %d,%d color %08X", pose.place(x1, y1), x2, y2, color));
    }

    /**
     * Empty here, whereas Minecraft's flush draws the buffered batches.
     */
    public void m_280262_() {
    }
}
