// Stand-in for Minecraft, written for this project: the attributes an entity has.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeMap {
    public final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public boolean m_22171_(Attribute attribute) {
        return instances.containsKey(attribute);
    }

    public AttributeInstance m_22146_(Attribute attribute) {
        return instances.get(attribute);
    }

    /** Replaces any instance of that attribute with a new one, without modifiers. */
    public AttributeInstance add(Attribute attribute, double base) {
        AttributeInstance instance = new AttributeInstance(attribute, base);
        instances.put(attribute, instance);
        return instance;
    }
}
