// Stand-in for Forge, written for this project: posted when riding starts or stops.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class EntityMountEvent extends EntityEvent {
    private final Entity mounted;
    private final boolean mounting;

    /**
     * The level argument is dropped, so there is no getLevel as Forge has.
     */
    public EntityMountEvent(Entity rider, Entity mounted, Level level, boolean mounting) {
        super(rider);
        this.mounted = mounted;
        this.mounting = mounting;
    }

    public boolean isMounting() {
        return mounting;
    }

    public Entity getEntityMounting() {
        return getEntity();
    }

    public Entity getEntityBeingMounted() {
        return mounted;
    }
}
