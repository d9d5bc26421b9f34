// Stand-in for Minecraft, written for this project: text width, 6 pixels a character; § codes take none.
package net.minecraft.client.gui;

public class Font {
    public int m_92895_(String text) {
        return text.replaceAll("§.", "").length() * 6;
    }
}
