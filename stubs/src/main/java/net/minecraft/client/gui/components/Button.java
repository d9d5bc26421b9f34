// Stand-in for Minecraft, written for this project: a clickable widget with bounds, a visible flag and a tooltip.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class Button {
    private static final ResourceLocation WIDGETS = new ResourceLocation("textures/gui/widgets.png");
    public boolean f_93624_ = true;
    public Tooltip tooltip;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final OnPress onPress;

    protected Button(int x, int y, int width, int height, OnPress onPress) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.onPress = onPress;
    }

    /** The label is not kept: the mod's buttons have none and draw their own text. */
    public static Builder m_253074_(Component message, OnPress onPress) {
        return new Builder(onPress);
    }

    public int m_252754_() {
        return x;
    }

    public int m_252907_() {
        return y;
    }

    public int m_5711_() {
        return width;
    }

    public int m_93694_() {
        return height;
    }

    public void m_257544_(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    /**
     * Only draws here, whereas Minecraft's render also tracks hovering and shows the tooltip.
     */
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        if (f_93624_) m_87963_(guiGraphics, mouseX, mouseY, partialTick);
    }

    public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Draws no label text, unlike Minecraft's button.
        guiGraphics.m_280218_(WIDGETS, x, y, 0, isMouseOver(mouseX, mouseY) ? 86 : 66, width, height);
    }

    /**
     * Checks only visibility, whereas Minecraft also requires the widget to be active.
     */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return f_93624_ && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public void onPress() {
        onPress.onPress(this);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final OnPress onPress;
        private int x;
        private int y;
        private int width;
        private int height;

        private Builder(OnPress onPress) {
            this.onPress = onPress;
        }

        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button m_253136_() {
            return new Button(x, y, width, height, onPress);
        }
    }
}
