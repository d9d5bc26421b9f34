// Stand-in for Minecraft, written for this project: a 176x166 screen over a menu's slots.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    private final T menu;

    protected AbstractContainerScreen(T menu) {
        this.menu = menu;
    }

    public T m_6262_() {
        return menu;
    }

    /** The panel, then one line with each slot's menu index and its place on screen. */
    @Override
    protected void renderBackground(GuiGraphics guiGraphics) {
        int left = (f_96543_ - f_97726_) / 2;
        int top = (f_96544_ - f_97727_) / 2;
        guiGraphics.m_280509_(left, top, left + f_97726_, top + f_97727_, 0xFFC6C6C6);
        List<Slot> slots = menu.f_38839_;
        guiGraphics.draws.add(IntStream.range(0, slots.size())
                .mapToObj(i -> i + "@" + (left + slots.get(i).f_40220_) + "," + (top + slots.get(i).y))
                .collect(Collectors.joining(" ", "slots ", "")));
    }
}
