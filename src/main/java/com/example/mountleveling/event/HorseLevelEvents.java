/*
 * Runs mount leveling on the server. Riding distance each tick and XP from mobs killed while
 * mounted both feed addHorseExp, which stores experience and level in the mount's persistent data,
 * raises the level when experience reaches level × 1000, and rebuilds stat modifiers through
 * applyStatusBonus. All state lives in that data under HorseLevel, HorseExp, HorsePersonality and
 * PrevX/PrevY/PrevZ, and an absent level is read as 1. Changes end in syncToClient, which sends
 * the values to the rider. Joining a world assigns a personality once and rebuilds the modifiers,
 * and an operator command sets the level directly.
 */
package com.example.mountleveling.event;

import com.example.mountleveling.ExampleMod;
import com.example.mountleveling.HorsePersonality;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mount_leveling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class HorseLevelEvents
{
    /**
     * Fixed UUIDs let applyStatusBonus find and remove the modifier it added earlier, so each stat
     * carries one level modifier however often it is applied.
     */
    private static final java.util.UUID SPEED_MODIFIER_UUID = java.util.UUID.fromString("7f38df69-17d3-466d-a60d-452f1e29124a");
    private static final java.util.UUID HEALTH_MODIFIER_UUID = java.util.UUID.fromString("b91b9944-934d-4861-bf96-1463eb4c7e63");
    private static final java.util.UUID JUMP_MODIFIER_UUID = java.util.UUID.fromString("c23d4653-b3eb-46f9-bf55-08e063a5df63");
    /**
     * Used only to pick a personality when a mount first joins a world.
     */
    private static final java.util.Random RANDOM = new java.util.Random();

    /**
     * Yields the entity type's registry key as a namespace:path string, the same form as the
     * allowedEntities entries.
     */
    private static String getEntityIdString(LivingEntity entity) {
        return net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()).toString();
    }

    /**
     * Sends only to server-side player objects; for any other Player it does nothing. It applies
     * the same defaults as the readers (absent level becomes 1, absent personality becomes normal)
     * and identifies the mount by its network entity id.
     */
    private static void syncToClient(LivingEntity mount, Player player) {
        if (player instanceof net.minecraft.server.level.ServerPlayer serverPlayer) {
            net.minecraft.nbt.CompoundTag nbt = mount.getPersistentData();
            int level = nbt.m_128451_("HorseLevel");
            if (level == 0) level = 1;
            float exp = nbt.m_128457_("HorseExp");
            String personality = nbt.m_128461_("HorsePersonality");
            if (personality.isEmpty()) personality = "normal";

            com.example.mountleveling.ExampleMod.CHANNEL.send(
                    net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> serverPlayer),
                    new com.example.mountleveling.network.SyncMountLevelPacket(mount.m_19879_(), level, exp, personality)
            );
        }
    }

    @SubscribeEvent
    public static void onMount(EntityMountEvent event)
    {
        // Dismount events and client-side events are ignored.
        if (event.isMounting() && !event.getEntityMounting().m_9236_().m_5776_()) {
            if (event.getEntityMounting() instanceof Player player && event.getEntityBeingMounted() instanceof LivingEntity mount) {
                if (com.example.mountleveling.Config.allowedEntities.contains(getEntityIdString(mount))) {
                    // The position stored by an earlier ride is dropped, so this ride starts
                    // afresh and the way the mount was moved in between earns nothing.
                    mount.getPersistentData().m_128473_("PrevX");
                    syncToClient(mount, player);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        com.mojang.brigadier.CommandDispatcher<net.minecraft.commands.CommandSourceStack> dispatcher = event.getDispatcher();

        dispatcher.register(net.minecraft.commands.Commands.m_82127_("mountleveling")
                .requires(source -> source.m_6761_(2)) // Requires permission level 2
                .then(net.minecraft.commands.Commands.m_82129_("level", com.mojang.brigadier.arguments.IntegerArgumentType.integer(1, com.example.mountleveling.Config.maxHorseLevel))
                        .executes(context -> {
                            net.minecraft.commands.CommandSourceStack source = context.getSource();
                            net.minecraft.world.entity.Entity sourceEntity = source.m_81373_();
                            if (sourceEntity instanceof Player player) {
                                net.minecraft.world.entity.Entity ridingEntity = player.m_20202_();
                                if (ridingEntity instanceof LivingEntity mount) {
                                    if (!com.example.mountleveling.Config.allowedEntities.contains(getEntityIdString(mount))) {
                                        source.m_81352_(net.minecraft.network.chat.Component.m_237113_("§c❌ This creature is not eligible for leveling up."));
                                        return 0;
                                    }

                                    int targetLevel = com.mojang.brigadier.arguments.IntegerArgumentType.getInteger(context, "level");
                                    net.minecraft.nbt.CompoundTag nbt = mount.getPersistentData();
                                    // Experience resets to 0 so the new level starts fresh. The
                                    // modifiers are rebuilt at once, and applyStatusBonus also
                                    // fills health to the new maximum.
                                    nbt.m_128405_("HorseLevel", targetLevel);
                                    nbt.m_128350_("HorseExp", 0.0f);
                                    applyStatusBonus(mount, targetLevel);

                                    syncToClient(mount, player);

                                    source.m_288197_(() -> net.minecraft.network.chat.Component.m_237113_("§a✨ Successfully set level to " + targetLevel + "!"), true);
                                    return 1;
                                } else {
                                    source.m_81352_(net.minecraft.network.chat.Component.m_237113_("§c❌ You must be riding an eligible creature to use this command."));
                                }
                            }
                            // Also reached when the source is not a player, such as the server
                            // console, which gets no message.
                            return 0;
                        })
                )
        );
    }

    @SubscribeEvent
    public static void onHorseTick(LivingEvent.LivingTickEvent event)
    {
        LivingEntity mount = event.getEntity();
        // Fires for every living entity every tick, so cheap checks come first: the client side,
        // then whether m_6688_ returns a Player, then the allowed list.
        if (mount.m_9236_().m_5776_()) return;

        if (mount.m_6688_() instanceof Player player) {
            if (!com.example.mountleveling.Config.allowedEntities.contains(getEntityIdString(mount))) return;

            net.minecraft.nbt.CompoundTag nbt = mount.getPersistentData();

            double currentX = mount.m_20185_();
            double currentY = mount.m_20186_();
            double currentZ = mount.m_20189_();

            // The first tick of a ride only records the position, because onMount removed PrevX.
            // PrevY and PrevZ are read whenever PrevX exists.
            if (nbt.m_128441_("PrevX")) {
                double prevX = nbt.m_128459_("PrevX");
                double prevY = nbt.m_128459_("PrevY");
                double prevZ = nbt.m_128459_("PrevZ");

                double dx = currentX - prevX;
                double dy = currentY - prevY;
                double dz = currentZ - prevZ;
                double distanceSqr = dx * dx + dy * dy + dz * dz;

                // A squared distance of 0.001 or less (a move of about 0.03 blocks or less) earns
                // nothing. Example: 0.5 blocks in one tick gives 0.5 × 2 = 1.0, times the rider's
                // HORSE_EXP_GAIN value; at 1.0, a level-1 mount needs 500 blocks to reach 1000.
                if (distanceSqr > 0.001) {
                    double distance = Math.sqrt(distanceSqr);
                    float gainedExp = (float) distance * 2.0f;

                    double multiplier = player.m_21133_(ExampleMod.HORSE_EXP_GAIN.get());
                    gainedExp = (float) (gainedExp * multiplier);

                    addHorseExp(mount, player, gainedExp);
                }
            }

            // Written on every ridden tick, even below the threshold, so each gain measures only
            // the step since the previous tick.
            nbt.m_128347_("PrevX", currentX);
            nbt.m_128347_("PrevY", currentY);
            nbt.m_128347_("PrevZ", currentZ);
        }
    }

    @SubscribeEvent
    public static void onExperienceDrop(net.minecraftforge.event.entity.living.LivingExperienceDropEvent event)
    {
        // The mount is the entity returned by m_20202_ on the attacking player. A drop of 0 adds
        // nothing.
        Player player = event.getAttackingPlayer();
        if (player != null && player.m_20202_() instanceof LivingEntity mount) {
            if (!com.example.mountleveling.Config.allowedEntities.contains(getEntityIdString(mount))) return;

            int vanillaXp = event.getDroppedExperience();
            if (vanillaXp > 0) {
                float gainedExp = vanillaXp * (float) com.example.mountleveling.Config.combatExpMultiplier;
                addHorseExp(mount, player, gainedExp);
            }
        }
    }

    private static void addHorseExp(LivingEntity mount, Player player, float amount)
    {
        net.minecraft.nbt.CompoundTag nbt = mount.getPersistentData();
        int currentLevel = nbt.m_128451_("HorseLevel");
        // An absent level reads as 0 and is treated as level 1.
        if (currentLevel == 0) currentLevel = 1;

        int maxLevel = com.example.mountleveling.Config.maxHorseLevel;
        // At or above the maximum, nothing is stored or synced, so experience stops building up.
        if (currentLevel >= maxLevel) return;

        float currentExp = nbt.m_128457_("HorseExp");
        currentExp += amount;

        // This allows at most one level per call, with leftover experience carried over. Example:
        // level 3 with 2900 plus 250 gives 3150 ≥ 3000, so the mount reaches level 4 with 150
        // kept. A gain that crosses two thresholds leaves the surplus for the next call.
        float nextLevelExp = currentLevel * 1000.0f;

        if (currentExp >= nextLevelExp) {
            currentExp -= nextLevelExp;
            currentLevel++;
            nbt.m_128405_("HorseLevel", currentLevel);

            applyStatusBonus(mount, currentLevel);

            // The sound and chat message happen only on a level-up. The message uses the mount's
            // custom name if it has one, otherwise its type name.
            mount.m_9236_().m_6263_(null, mount.m_20185_(), mount.m_20186_(), mount.m_20189_(), SoundEvents.f_12275_, SoundSource.NEUTRAL, 1.0f, 1.2f);

            net.minecraft.network.chat.Component name = mount.m_8077_() ? mount.m_7770_() : mount.m_6095_().m_20676_();
            player.m_213846_(net.minecraft.network.chat.Component.m_237113_("§a✨ " + name.getString() + " leveled up to Lv." + currentLevel + "!"));
        }

        nbt.m_128350_("HorseExp", currentExp);

        syncToClient(mount, player);
    }

    private static void applyStatusBonus(LivingEntity mount, int level)
    {
        // Progress runs from 0 at level 1 to 1 at the maximum, and a maximum of 1 uses 1 to avoid
        // dividing by zero. Example: with max 100, level 51 gives 50/99 ≈ 0.505, so a feisty
        // mount's speed bonus is 0.505 × 0.3 × 1.2 ≈ 0.18, which MULTIPLY_BASE adds as about 18%
        // of base speed.
        double progress = com.example.mountleveling.Config.maxHorseLevel > 1 ? (double) (level - 1) / (com.example.mountleveling.Config.maxHorseLevel - 1) : 1.0;

        net.minecraft.nbt.CompoundTag nbt = mount.getPersistentData();
        String personalityId = nbt.m_128461_("HorsePersonality");
        HorsePersonality personality = HorsePersonality.fromId(personalityId);

        // Apply Speed Bonus
        net.minecraft.world.entity.ai.attributes.AttributeInstance speedAttribute = mount.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_);
        if (speedAttribute != null) {
            // Removing by UUID first replaces the old modifier instead of stacking a second one.
            // An attribute the mount lacks is skipped.
            speedAttribute.m_22120_(SPEED_MODIFIER_UUID);
            double speedBonus = progress * com.example.mountleveling.Config.maxSpeedBonus * personality.speedModifier;
            net.minecraft.world.entity.ai.attributes.AttributeModifier speedModifier = new net.minecraft.world.entity.ai.attributes.AttributeModifier(
                    SPEED_MODIFIER_UUID,
                    "Mount Level Speed",
                    speedBonus,
                    net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.MULTIPLY_BASE
            );
            speedAttribute.m_22125_(speedModifier);
        }

        // Apply Health Bonus
        net.minecraft.world.entity.ai.attributes.AttributeInstance healthAttribute = mount.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_);
        if (healthAttribute != null) {
            healthAttribute.m_22120_(HEALTH_MODIFIER_UUID);
            double healthBonus = progress * com.example.mountleveling.Config.maxHealthBonus * personality.hpModifier;
            net.minecraft.world.entity.ai.attributes.AttributeModifier healthModifier = new net.minecraft.world.entity.ai.attributes.AttributeModifier(
                    HEALTH_MODIFIER_UUID,
                    "Mount Level Health",
                    healthBonus,
                    net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.MULTIPLY_BASE
            );
            healthAttribute.m_22125_(healthModifier);
            // Health is filled to the raised maximum, which is why onEntityJoinLevel saves and
            // restores health around this call.
            mount.m_21153_(mount.m_21233_());
        }

        // Apply Jump Bonus
        net.minecraft.world.entity.ai.attributes.AttributeInstance jumpAttribute = mount.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22288_);
        if (jumpAttribute != null) {
            jumpAttribute.m_22120_(JUMP_MODIFIER_UUID);
            double jumpBonus = progress * com.example.mountleveling.Config.maxJumpBonus * personality.jumpModifier;
            net.minecraft.world.entity.ai.attributes.AttributeModifier jumpModifier = new net.minecraft.world.entity.ai.attributes.AttributeModifier(
                    JUMP_MODIFIER_UUID,
                    "Mount Level Jump",
                    jumpBonus,
                    net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.MULTIPLY_BASE
            );
            jumpAttribute.m_22125_(jumpModifier);
        }
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(net.minecraftforge.event.entity.EntityJoinLevelEvent event)
    {
        if (event.getLevel().m_5776_()) return;
        if (event.getEntity() instanceof LivingEntity mount) {
            if (!com.example.mountleveling.Config.allowedEntities.contains(getEntityIdString(mount))) return;

            net.minecraft.nbt.CompoundTag nbt = mount.getPersistentData();
            // A personality is set only when none is stored, so a mount keeps its personality each
            // time it rejoins a world.
            if (!nbt.m_128441_("HorsePersonality")) {
                HorsePersonality[] personalities = HorsePersonality.values();
                HorsePersonality chosen = personalities[RANDOM.nextInt(personalities.length)];
                nbt.m_128359_("HorsePersonality", chosen.getId());
            }

            // Bonuses are re-applied on every join, so they follow the stored level and the
            // current config values. The mount keeps its health rather than being healed.
            int level = nbt.m_128451_("HorseLevel");
            if (level == 0) level = 1;
            float health = mount.m_21223_();
            applyStatusBonus(mount, level);
            mount.m_21153_(health);
        }
    }
}
