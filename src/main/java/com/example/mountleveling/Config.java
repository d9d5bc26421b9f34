/*
 * Declares the mod's settings with Forge's config builder and copies the loaded values into plain
 * static fields that the event code reads. Each ConfigValue chains onto one shared builder, and
 * SPEC is built from it after all of them. When the mod bus delivers a config event for that spec,
 * onLoad copies the values across; until then the plain fields keep their own initializers. The
 * reward item is looked up in the registry on each call rather than cached.
 */
package com.example.mountleveling;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = "mount_leveling", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config
{
    /**
     * Every definition below chains onto this one builder, and SPEC is built from it only after
     * all of them.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * Allowed range is 1 to 1000; addHorseExp stops adding experience at this level, and
     * applyStatusBonus divides by this value minus one.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> MAX_HORSE_LEVEL = BUILDER
            .comment("The maximum level a mount can reach. (Default: 100)")
            .defineInRange("maxHorseLevel", 100, 1, 1000);

    public static final ForgeConfigSpec.ConfigValue<Double> MAX_SPEED_BONUS = BUILDER
            .comment("The maximum movement speed bonus multiplier at max level. (e.g., 0.3 = +30%, 1.0 = +100%)")
            .defineInRange("maxSpeedBonus", 0.3, 0.0, 10.0);

    public static final ForgeConfigSpec.ConfigValue<Double> MAX_HEALTH_BONUS = BUILDER
            .comment("The maximum max health bonus multiplier at max level. (e.g., 2.0 = +200%, 5.0 = +500%)")
            .defineInRange("maxHealthBonus", 2.0, 0.0, 100.0);

    public static final ForgeConfigSpec.ConfigValue<Double> MAX_JUMP_BONUS = BUILDER
            .comment("The maximum jump strength bonus multiplier at max level. Note: Due to Minecraft's physics, actual block jump height increases exponentially. (e.g., 0.35 ≈ +100% actual height, 1.0 ≈ +300% actual height)")
            .defineInRange("maxJumpBonus", 0.35, 0.0, 10.0);

    /**
     * Entries are compared as exact registry-name strings of the form namespace:path. The
     * validator only checks that each element is a String.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ALLOWED_ENTITIES = BUILDER
            .comment("List of entity registry names allowed to level up. You can add custom or other modded entity IDs here.")
            .defineList("allowedEntities",
                    java.util.Arrays.asList(
                            "minecraft:horse",
                            "minecraft:donkey",
                            "minecraft:mule",
                            "minecraft:skeleton_horse",
                            "minecraft:zombie_horse"
                    ),
                    element -> element instanceof String);

    /**
     * Scales the vanilla XP a killed mob drops: 5 dropped XP at the default 20.0 gives 100 mount
     * experience.
     */
    public static final ForgeConfigSpec.ConfigValue<Double> COMBAT_EXP_MULTIPLIER = BUILDER
            .comment("The experience multiplier gained from killing enemies. (Default: 20.0)")
            .defineInRange("combatExpMultiplier", 20.0, 0.0, 1000.0);

    public static final ForgeConfigSpec.ConfigValue<String> REWARD_ITEM = BUILDER
            .comment("The item ID given as a reward for offering a mount. (Default: 'minecraft:emerald')")
            .define("rewardItem", "minecraft:emerald");

    public static final ForgeConfigSpec.ConfigValue<Double> SELL_LEVEL_MULTIPLIER = BUILDER
            .comment("Multiplier for mount level reward. (e.g., 1.0 = 1 per level, 0.5 = 1 per 2 levels. Default: 1.0)")
            .defineInRange("sellLevelMultiplier", 1.0, 0.0, 1000.0);

    public static final ForgeConfigSpec.ConfigValue<Integer> MIN_SELL_LEVEL = BUILDER
            .comment("The minimum level required to sell a mount and receive rewards. (Default: 1)")
            .defineInRange("minSellLevel", 1, 1, 100);

    public static final ForgeConfigSpec SPEC = BUILDER.build();

    public static int maxHorseLevel = 100;
    public static double maxSpeedBonus = 0.3;
    public static double maxHealthBonus = 2.0;
    public static double maxJumpBonus = 0.35;
    /**
     * Until onLoad runs for SPEC, this holds only the horse entry, not the five entries of the
     * spec default.
     */
    public static java.util.List<String> allowedEntities = java.util.Arrays.asList(
            "minecraft:horse"
    );
    public static double combatExpMultiplier = 20.0;
    public static String rewardItem = "minecraft:emerald";
    public static double sellLevelMultiplier = 1.0;

    @SubscribeEvent
    public static void onLoad(final ModConfigEvent event)
    {
        // The handler takes the base event type, so both loading and reloading pass through here,
        // and only events for this spec copy values.
        if (event.getConfig().getSpec() == SPEC) {
            maxHorseLevel = MAX_HORSE_LEVEL.get();
            maxSpeedBonus = MAX_SPEED_BONUS.get();
            maxHealthBonus = MAX_HEALTH_BONUS.get();
            maxJumpBonus = MAX_JUMP_BONUS.get();
            // The list validator admits only String elements, so this unchecked cast matches what
            // the list holds.
            allowedEntities = (java.util.List<String>) ALLOWED_ENTITIES.get();
            combatExpMultiplier = COMBAT_EXP_MULTIPLIER.get();
            rewardItem = REWARD_ITEM.get();
            sellLevelMultiplier = SELL_LEVEL_MULTIPLIER.get();
        }
    }

    /**
     * Reads REWARD_ITEM directly rather than the cached rewardItem. A malformed ID makes the
     * ResourceLocation constructor throw, and that is caught. An ID whose lookup gives the item
     * compared at the check is also rejected. Both cases return the fixed fallback item.
     */
    public static net.minecraft.world.item.Item getRewardItemObject() {
        try {
            net.minecraft.resources.ResourceLocation rl = new net.minecraft.resources.ResourceLocation(REWARD_ITEM.get());
            var item = net.minecraft.core.registries.BuiltInRegistries.f_257033_.m_7745_(rl);
            if (item != net.minecraft.world.item.Items.f_41852_) {
                return item;
            }
        } catch (Exception e) {
            // invalid item id: fall back to the default reward below
        }
        return net.minecraft.world.item.Items.f_42616_;
    }
}
