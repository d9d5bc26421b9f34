/*
 * Four temperaments, each carrying multipliers that applyStatusBonus applies to the health, speed
 * and jump bonuses. The lowercase id is what gets stored in the mount's persistent data and read
 * back through fromId.
 */
package com.example.mountleveling;

import net.minecraft.util.RandomSource;

public enum HorsePersonality {
    NORMAL("normal", 1.0f, 1.0f, 1.0f),
    BRAVE("brave", 1.2f, 1.0f, 0.9f),
    FEISTY("feisty", 0.9f, 1.2f, 1.0f),
    CAUTIOUS("cautious", 1.0f, 0.9f, 1.2f);

    private final String id;
    public final float hpModifier;
    public final float speedModifier;
    public final float jumpModifier;

    HorsePersonality(String id, float hp, float speed, float jump) {
        this.id = id;
        this.hpModifier = hp;
        this.speedModifier = speed;
        this.jumpModifier = jump;
    }

    public String getId() {
        return id;
    }

    public static HorsePersonality getRandomPersonality(RandomSource random) {
        HorsePersonality[] values = values();
        return values[random.m_188503_(values.length)];
    }

    /**
     * Matches the stored id without regard to case. Anything unmatched, including null, yields
     * NORMAL, so a missing tag gives the neutral 1.0 multipliers.
     */
    public static HorsePersonality fromId(String id) {
        for (HorsePersonality p : values()) {
            if (p.id.equalsIgnoreCase(id)) {
                return p;
            }
        }
        return NORMAL;
    }
}
