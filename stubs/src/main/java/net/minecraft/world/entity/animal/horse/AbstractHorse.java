// Stand-in for Minecraft, written for this project: a rideable creature with speed, jump strength and an owner.
package net.minecraft.world.entity.animal.horse;

import java.util.UUID;

import net.minecraft.world.Container;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class AbstractHorse extends LivingEntity implements OwnableEntity {
    public final Container inventory = new Container() {};
    public UUID owner;

    protected AbstractHorse(EntityType type, Level level) {
        super(type, level, 0.225);
        m_21204_().add(Attributes.f_22288_, 0.7);
    }

    public UUID m_21805_() {
        return owner;
    }
}
