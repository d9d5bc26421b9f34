// Stand-in for Minecraft, written for this project: a screen with widgets, posting Forge's screen events.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class Screen {
    public int f_96543_;
    public int f_96544_;
    public final List<Button> widgets = new ArrayList<>();

    public void init(int width, int height) {
        f_96543_ = width;
        f_96544_ = height;
        widgets.clear();
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, widgets::add));
    }

    /** The screen, its widgets, then ScreenEvent.Render.Post, then the tooltip of the widget under the mouse. */
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(guiGraphics);
        widgets.forEach(w -> w.m_88315_(guiGraphics, mouseX, mouseY, partialTick));
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(this, guiGraphics, mouseX, mouseY, partialTick));
        for (Button w : widgets) {
            if (w.isMouseOver(mouseX, mouseY) && w.tooltip != null) {
                guiGraphics.draws.add("tooltip \"" + w.tooltip.message().getString() + "\" at " + mouseX + "," + mouseY);
            }
        }
    }

    protected abstract void renderBackground(GuiGraphics guiGraphics);

    public void mouseClicked(double mouseX, double mouseY) {
        for (Button w : List.copyOf(widgets)) {
            if (w.isMouseOver(mouseX, mouseY)) {
                w.onPress();
                return;
            }
        }
    }

    /** Nothing on these screens scrolls but what the mod's listeners take. */
    public void mouseScrolled(double mouseX, double mouseY, double delta) {
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseScrolled.Pre(this, mouseX, mouseY, delta));
    }
}
