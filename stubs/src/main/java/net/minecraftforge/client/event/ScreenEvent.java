// Stand-in for Forge, written for this project: events of a screen's init, render and mouse wheel.
package net.minecraftforge.client.event;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
    private final Screen screen;

    public ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    public static class Init extends ScreenEvent {
        public Init(Screen screen) {
            super(screen);
        }

        public static class Post extends Init {
            /**
             * Unlike Forge, the screen's only callback here adds a widget; there is no
             * removeListener and no getListenersList.
             */
            private final Consumer<Button> add;

            public Post(Screen screen, Consumer<Button> add) {
                super(screen);
                this.add = add;
            }

            /**
             * This takes only a Button, where Forge's addListener takes any GuiEventListener.
             */
            public void addListener(Button widget) {
                add.accept(widget);
            }
        }
    }

    public static class Render extends ScreenEvent {
        public Render(Screen screen) {
            super(screen);
        }

        public static class Post extends Render {
            private final GuiGraphics guiGraphics;
            private final int mouseX;
            private final int mouseY;
            private final float partialTick;

            public Post(Screen screen, GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
                super(screen);
                this.guiGraphics = guiGraphics;
                this.mouseX = mouseX;
                this.mouseY = mouseY;
                this.partialTick = partialTick;
            }

            public GuiGraphics getGuiGraphics() {
                return guiGraphics;
            }

            public int getMouseX() {
                return mouseX;
            }

            public int getMouseY() {
                return mouseY;
            }

            public float getPartialTick() {
                return partialTick;
            }
        }
    }

    public static class MouseScrolled extends ScreenEvent {
        public MouseScrolled(Screen screen) {
            super(screen);
        }

        public static class Pre extends MouseScrolled {
            private final double mouseX;
            private final double mouseY;
            private final double scrollDelta;

            public Pre(Screen screen, double mouseX, double mouseY, double scrollDelta) {
                super(screen);
                this.mouseX = mouseX;
                this.mouseY = mouseY;
                this.scrollDelta = scrollDelta;
            }

            public double getMouseX() {
                return mouseX;
            }

            public double getMouseY() {
                return mouseY;
            }

            public double getScrollDelta() {
                return scrollDelta;
            }
        }
    }
}
