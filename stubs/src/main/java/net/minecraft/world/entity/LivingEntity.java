// Stand-in for Minecraft, written for this project: an entity with attributes and health.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes = new AttributeMap();
    private float health;

    /** Starts at full health with max health, movement speed and the attributes added to its type. */
    protected LivingEntity(EntityType type, Level level, double movementSpeed) {
        super(type, level);
        // Only max health, movement speed and the type's added attributes exist here, unlike
        // Minecraft, where every living entity starts from its type's full default set, such as
        // armor and knockback resistance.
        attributes.add(Attributes.f_22276_, Attributes.f_22276_.defaultValue);
        attributes.add(Attributes.f_22279_, movementSpeed);
        type.attributes.forEach(a -> attributes.add(a, a.defaultValue));
        health = m_21233_();
    }

    public AttributeMap m_21204_() {
        return attributes;
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.m_22146_(attribute);
    }

    public double m_21133_(Attribute attribute) {
        AttributeInstance instance = attributes.m_22146_(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute.descriptionId);
        return instance.m_22135_();
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0, Math.min(health, m_21233_()));
    }

    @Override
    public void copyTo(Entity copy) {
        super.copyTo(copy);
        LivingEntity living = (LivingEntity) copy;
        attributes.instances.forEach((a, instance) -> living.attributes.add(a, instance.m_22115_()).modifiers.putAll(instance.modifiers));
        living.health = health;
    }
}
