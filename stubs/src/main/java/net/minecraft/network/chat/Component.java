// Stand-in for Minecraft, written for this project: literal or translated text.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

/**
 * Holds only text or a key, unlike Minecraft's Component, an interface with style and siblings.
 */
public class Component {
    private final String text;
    private final String key;

    private Component(String text, String key) {
        this.text = text;
        this.key = key;
    }

    public static Component m_237113_(String text) {
        return new Component(text, null);
    }

    public static Component m_237115_(String key) {
        return new Component(null, key);
    }

    public static Component m_237119_() {
        return m_237113_("");
    }

    public String getString() {
        return key == null ? text : Language.get(key);
    }
}
