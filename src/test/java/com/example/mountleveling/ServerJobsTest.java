/*
 * Checks the server side of mount leveling through TestGame: personality storage, level bonuses,
 * exp from riding and kills, client sync and the /mountleveling command. A fresh game is built
 * before each test. Results are read from the creature's persistent data and attributes on the
 * server, or from the client copy when testing sync.
 */
package com.example.mountleveling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerJobsTest {
    @TempDir
    Path dir;
    TestGame game;

    @BeforeEach
    void start() throws Exception {
        game = new TestGame(dir);
    }

    /**
     * Looks the creature up by id on the server side, where levels and bonuses are kept.
     */
    private LivingEntity creature(int id) {
        return (LivingEntity) game.game.server.m_6815_(id);
    }

    @Test
    void joiningStoresAPersonalityOnceAndAppliesTheLevelBonusesEachTime() {
        game.run("spawn minecraft:horse");
        String personality = game.data(1).m_128461_("HorsePersonality");
        assertEquals(personality, HorsePersonality.fromId(personality).getId());
        game.data(1).m_128405_("HorseLevel", 100);
        // Adding the entity again replays the join handling: the stored personality is kept and
        // the bonuses for level 100 are applied.
        game.game.server.addFreshEntity(creature(1));
        assertEquals(personality, game.data(1).m_128461_("HorsePersonality"));
        // 0.225 is the base speed the test expects and 0.3 the default maxSpeedBonus; at level 100
        // the full bonus applies, scaled by the personality's speedModifier.
        double speed = 0.225 * (1 + 0.3 * HorsePersonality.fromId(personality).speedModifier);
        assertEquals(speed, creature(1).m_21133_(Attributes.f_22279_), 1e-6);
    }

    @Test
    void mountingSendsLevelExpAndPersonalityToTheRidersClient() {
        game.run("spawn minecraft:horse");
        game.data(1).m_128405_("HorseLevel", 7);
        CompoundTag client = game.game.client.m_6815_(1).getPersistentData();
        // The client copy has no level until mounting sends it.
        assertFalse(client.m_128441_("HorseLevel"));
        game.run("mount 1");
        assertEquals(7, client.m_128451_("HorseLevel"));
        assertEquals(game.data(1).m_128461_("HorsePersonality"), client.m_128461_("HorsePersonality"));
    }

    @Test
    void ridingEarnsExpAndLevelsUp() {
        String out = game.run("spawn minecraft:horse", "mount 1", "ride 600");
        assertTrue(out.contains("[sound] minecraft:entity.player.levelup\n[chat] §a✨ Horse leveled up to Lv.2!"), out);
        assertEquals(2, game.data(1).m_128451_("HorseLevel"));
        // After ride 600 the horse is level 2 with 199 exp kept, and its health is refilled to the
        // raised maximum.
        assertEquals(199, game.data(1).m_128457_("HorseExp"), 1e-3);
        assertTrue(creature(1).m_21133_(Attributes.f_22276_) > 20);
        assertEquals(creature(1).m_21233_(), creature(1).m_21223_());
    }

    @Test
    void killsWhileRidingEarnDroppedXpTimesTheMultiplier() {
        game.run("spawn minecraft:horse", "mount 1", "kill 5");
        // 5 dropped xp times the default combatExpMultiplier of 20.0 gives 100.
        assertEquals(100, game.data(1).m_128457_("HorseExp"));
    }

    @Test
    void theCommandSetsTheRiddenCreaturesLevel() {
        String out = game.run("spawn minecraft:horse", "mount 1", "/mountleveling 10");
        assertTrue(out.contains("[chat] §a✨ Successfully set level to 10!"), out);
        assertEquals(10, game.data(1).m_128451_("HorseLevel"));
        assertEquals(10, game.game.client.m_6815_(1).getPersistentData().m_128451_("HorseLevel"));
    }

    @Test
    void aGainRaisesOneLevelKeepsTheRestAndStopsAtTheCap() {
        game.run("spawn minecraft:horse", "mount 1", "kill 150");
        // kill 150 gives 3000 exp at level 1, yet only one level is gained and the remaining 2000
        // is kept.
        assertEquals(2, game.data(1).m_128451_("HorseLevel"));
        assertEquals(2000, game.data(1).m_128457_("HorseExp"));
        String out = game.run("kill 1");
        assertEquals(3, game.data(1).m_128451_("HorseLevel"));
        // kill 1 adds 20, so the 2020 total crosses level 2's threshold and 20 remains.
        assertEquals(20, game.data(1).m_128457_("HorseExp"));
        out = game.run("/mountleveling 100", "kill 5");
        assertFalse(out.contains("leveled up"), out);
        // At level 100 no exp is stored and no level-up message is sent.
        assertEquals(0, game.data(1).m_128457_("HorseExp"));
    }

    @Test
    void bonusesFollowLevelProgressAndPersonality() {
        game.run("spawn minecraft:horse");
        game.data(1).m_128359_("HorsePersonality", "brave");
        game.run("mount 1", "/mountleveling 100");
        // At the cap, brave gives 20 × (1 + 2.0 × 1.2) = 68 health and 0.7 × (1 + 0.35 × 0.9) ≈
        // 0.92 jump; back at level 1, health falls to its base of 20.
        assertEquals(20 * (1 + 2.0 * 1.2f), creature(1).m_21133_(Attributes.f_22276_), 1e-4);
        assertEquals(0.7 * (1 + 0.35 * 0.9f), creature(1).m_21133_(Attributes.f_22288_), 1e-6);
        game.run("/mountleveling 1");
        assertEquals(20, creature(1).m_21133_(Attributes.f_22276_));
    }

    @Test
    void ridingExpScalesWithTheExpGainAttributeAndIgnoresTinyMoves() {
        game.run("spawn minecraft:horse", "mount 1", "ride 0.5", "ride 0.02");
        // Neither the first 0.5 move nor the 0.02 move has added exp yet.
        assertEquals(0, game.data(1).m_128457_("HorseExp"));
        game.run("ride 0.5");
        assertEquals(1, game.data(1).m_128457_("HorseExp"), 1e-4);
        // A MULTIPLY_BASE modifier of 1.0 raises the attribute from 1.0 to 2.0, and the next 0.5
        // move brings stored exp from 1 to 3.
        game.game.player.m_21051_(ExampleMod.HORSE_EXP_GAIN.get()).m_22125_(
                new AttributeModifier(java.util.UUID.randomUUID(), "test", 1.0, AttributeModifier.Operation.MULTIPLY_BASE));
        game.run("ride 0.5");
        assertEquals(3, game.data(1).m_128457_("HorseExp"), 1e-4);
    }

    @Test
    void theCommandRefusesWithoutPermissionRidingAnAllowedTypeOrInRange() {
        game.run("spawn minecraft:horse", "spawn minecraft:llama");
        assertTrue(game.run("/mountleveling 5").contains("[error] §c❌ You must be riding"));
        game.run("mount 2");
        assertTrue(game.run("/mountleveling 5").contains("[error] §c❌ This creature is not eligible"));
        game.run("mount 1");
        assertTrue(game.run("/mountleveling 0").contains("[error] Integer must not be less than 1, found 0"));
        assertTrue(game.run("/mountleveling 101").contains("[error] Integer must not be more than 100, found 101"));
        // After op 1 the command's requirement fails, so the dispatcher matches no literal and
        // reports an unknown command.
        assertTrue(game.run("op 1", "/mountleveling 5").contains("[error] Unknown or incomplete command"));
        // None of the refused calls stored a level.
        assertEquals(0, game.data(1).m_128451_("HorseLevel"));
    }

    @Test
    void aTypeNotAllowedIsLeftAlone() {
        game.run("spawn minecraft:llama", "mount 1", "ride 10", "kill 5");
        // A llama gets no personality, level or exp, and its health keeps its base of 20.
        assertEquals("{}", game.data(1).toString());
        assertEquals(20, creature(1).m_21133_(Attributes.f_22276_));
    }
}
