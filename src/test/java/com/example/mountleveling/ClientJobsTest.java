/*
 * Drives the mod's client screens through TestGame's text commands and checks the draw records and
 * chat lines they print. Each test builds its own game in a JUnit temp directory, spawns and
 * usually mounts a creature, and sets its level with /mountleveling. It then clicks, scrolls or
 * renders and compares positions, colours and texts. The click constants aim a few pixels inside
 * the targets in the class comment, and sell() runs the whole offer path for the reward tests.
 */
package com.example.mountleveling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The screen's tabs are at x 301 to 320: Storage y 47, Status y 69, Offer y 91; Sell at 224,87; Confirm 213,87; Cancel 251,87. */
class ClientJobsTest {
    /**
     * Status at 301,69 is hit at 305,72 and Offer at 301,91 at 305,94. Sell at 224,87 is hit at
     * 230,90, and Confirm at 213,87 at 220,90, which lies left of Sell's 224 edge and so cannot
     * press Sell.
     */
    private static final String STATUS = "click 305 72";
    private static final String OFFER = "click 305 94";
    private static final String SELL = "click 230 90";
    private static final String CONFIRM = "click 220 90";

    @TempDir
    Path dir;

    @Test
    void theJumpBarShowsTheMountsExpAndLevelUnderTheJumpCharge() throws Exception {
        TestGame game = new TestGame(dir);
        game.run("spawn minecraft:horse", "spawn minecraft:llama", "mount 1", "/mountleveling 3", "kill 75");
        // All bars start at x 122, which is (427 - 182) / 2 rounded down for the 427-wide window.
        String bar = "blit minecraft:textures/gui/icons.png at 122.0,211.0 scale 1.00 size ";
        // The draws come in this order: the 182-wide background at v 84 in blue, then 91 pixels of
        // exp fill (half the bar), then in white 45 pixels of jump charge (0.25 × 182 = 45.5,
        // rounded down), then the level 3 as text.
        assertEquals("color 0.0 0.6 1.0 1.0\n" + bar + "182x5 uv 0.0,84.0\n" + bar + "91x5 uv 0.0,89.0\ncolor 1.0 1.0 1.0 1.0\n"
                + bar + "45x5 uv 0.0,89.0\ntext \"3\" at 210.0,205.0 scale 1.00 color 55FFFF shadow\n", game.run("hud 0.25"));
        game.run("/mountleveling 100");
        assertTrue(game.run("hud").contains(bar + "182x5 uv 0.0,89.0"));
        // Riding the llama, a type that takes no levels, leaves the game's own jump bar in place.
        assertEquals("hud: the game's jump bar\n", game.run("mount 2", "hud 0.5"));
    }

    @Test
    void leavingStorageHidesTheChestSlotsOnceAndStorageBringsThemBack() throws Exception {
        TestGame game = new TestGame(dir);
        String widgets = game.run("spawn minecraft:donkey", "mount 1", "open");
        assertTrue(widgets.contains("tab at 301,47 size 20x20 visible true tooltip Storage\ntab at 301,69 size 20x20 visible true tooltip Status\n"
                + "tab at 301,91 size 20x20 visible true tooltip Offer\nbutton at 224,87 size 50x14 visible false"), widgets);
        assertTrue(game.run("render").contains("slots 0@133,55 1@133,73 2@205,55 "));
        String hidden = game.run(STATUS, OFFER, "render 305 72");
        // Slot 2 sits at 205 - 2000 = -1795 after two tab changes, so the chest slots are moved
        // off screen once, not once per change (which would give -3795); slots 0, 1 and 17 stay
        // where they were.
        assertTrue(hidden.contains("slots 0@133,55 1@133,73 2@-1795,55 ") && hidden.contains(" 17@133,179 "), hidden);
        assertTrue(hidden.contains("tooltip \"Status\" at 305,72"));
        assertTrue(game.run("click 305 50", "render").contains("slots 0@133,55 1@133,73 2@205,55 "));
        // Slot 2 is back at 205 after a resize and after closing and reopening, even though Status
        // was the last tab chosen.
        assertTrue(game.run(STATUS, "resize 427 240", "render").contains("slots 0@133,55 1@133,73 2@205,55 "));
        assertTrue(game.run(STATUS, "close", "open", "render").contains("slots 0@133,55 1@133,73 2@205,55 "));
    }

    @Test
    void theStatusTabShowsStatsAndTraitAndScrollsWithinThePanel() throws Exception {
        TestGame game = new TestGame(dir);
        game.run("spawn minecraft:horse");
        game.data(1).m_128359_("HorsePersonality", "brave");
        String status = game.run("mount 1", "/mountleveling 5", "open", STATUS, "render");
        // The HP bonus after the §9 colour code is drawn at the smaller scale 0.68, beside the
        // 0.85-scale stat line.
        assertTrue(status.contains("text \"Level: 5\" at 209.0,59.0 scale 0.85 color 5555FF\ntext \"HP: 20.0 \" at 209.0,75.0 scale 0.85"), status);
        assertTrue(status.contains("text \"§9(+1.9)\" at 254.0,76.0 scale 0.68") && status.contains("text \"Jmp: 2.7m \""), status);
        assertFalse(status.contains("Trait"));
        assertTrue(game.run("scroll 240 80 1", "scroll 295 80 -1", "render").contains("\"Level: 5\" at 209.0,59.0"));
        game.run("scroll 204 54 -10", "render");
        String scrolled = game.run("render");
        // A scroll of -10 over the panel moves the text so far that the §c trait line shows at y
        // 98 and the Level line has left the view.
        assertTrue(scrolled.contains("text \"§cTrait: Brave\" at 209.0,98.0") && !scrolled.contains("Level"), scrolled);
    }

    @Test
    void offeringSellsTheCreatureForItsReward() throws Exception {
        TestGame game = new TestGame(dir);
        String offer = game.run("spawn minecraft:horse", "mount 1", "/mountleveling 5", "open", OFFER, "render");
        assertTrue(offer.contains("text \"Reward:\"") && offer.contains("item minecraft:emerald at 253.0,61.0")
                && offer.contains("text \"x5\"") && offer.contains("text \"Sell\""), offer);
        String confirm = game.run(SELL, "render");
        assertTrue(confirm.contains("\"Are you sure?\"") && confirm.contains("\"Confirm\"") && !confirm.contains("\"Sell\""), confirm);
        // 260,90 hits Cancel at 251,87, which brings the Sell button back.
        assertTrue(game.run("click 260 90", "render").contains("text \"Sell\""));
        assertEquals("[chat] You offered your mount and received your reward.\n", game.run(SELL, CONFIRM));
        // A completed sale closes the screen and, under the default config, pays 5 emeralds for a
        // level 5 horse.
        assertNull(game.game.minecraft.screen);
        assertTrue(game.run("info 1").endsWith("inventory [5 minecraft:emerald]\n"));
        // Every texture the screens draw must be on the class path, or GuiGraphics records it as
        // MISSING.
        assertFalse(game.run("render 1 1").contains("MISSING"));
        game.run("spawn minecraft:horse", "open 2", OFFER, SELL);
        // Creature 2 is opened by id rather than ridden; confirming its sale prints nothing and
        // leaves it in place.
        assertEquals("", game.run(CONFIRM));
        assertTrue(game.run("info 2").startsWith("creature 2 minecraft:horse"));
    }

    /** Opens the ridden creature's Offer tab, then sells it; returns what the sale and `info 1` print. */
    private static String sell(TestGame game, int level) {
        game.run("spawn minecraft:horse", "mount 1", "/mountleveling " + level, "open", OFFER, SELL);
        return game.run(CONFIRM, "info 1");
    }

    @Test
    void theRewardCountsLevelsFromTheMinimumTimesTheMultiplier() throws Exception {
        TestGame game = new TestGame(dir, "minSellLevel = 3", "sellLevelMultiplier = 1.5", "rewardItem = \"minecraft:chest\"");
        game.run("spawn minecraft:horse", "mount 1", "/mountleveling 2", "open", OFFER);
        // Level 2 is below minSellLevel 3, so the offer shows x0, and the sale below removes the
        // horse but pays nothing.
        assertTrue(game.run("render").contains("text \"x0\""));
        assertTrue(game.run(SELL, CONFIRM, "info 1").contains("no creature\ninventory []"));
        // At level 5 the count is (5 - 3 + 1) × 1.5 = 4.5, paid as 4 chests. Each game needs its
        // own directory because the config file is written there.
        assertTrue(sell(new TestGame(dir.resolve("b"), "minSellLevel = 3", "sellLevelMultiplier = 1.5", "rewardItem = \"minecraft:chest\""), 5)
                .endsWith("inventory [4 minecraft:chest]\n"));
        // An id that does not parse and an id with no matching item both fall back to emerald,
        // paying 2 for level 2.
        assertTrue(sell(new TestGame(dir.resolve("c"), "rewardItem = \"Not An Id\""), 2).endsWith("inventory [2 minecraft:emerald]\n"));
        assertTrue(sell(new TestGame(dir.resolve("d"), "rewardItem = \"minecraft:no_such_item\""), 2).endsWith("inventory [2 minecraft:emerald]\n"));
    }

    @Test
    void onlyTheOwnersOrNobodysCreatureIsSoldAndAFullInventoryDropsTheReward() throws Exception {
        TestGame game = new TestGame(dir);
        game.run("spawn minecraft:horse");
        ((AbstractHorse) game.game.server.m_6815_(1)).owner = UUID.randomUUID();
        // A horse whose owner is another player's id is not sold; it is still listed after
        // confirming.
        assertTrue(sell(game, 2).contains("creature 1 minecraft:horse"));

        game = new TestGame(dir.resolve("b"));
        game.run("spawn minecraft:horse");
        ((AbstractHorse) game.game.server.m_6815_(1)).owner = game.game.player.m_20148_();
        // 36 stacks of 64 fill the player's inventory, so the reward is dropped while the horse is
        // still removed.
        for (int i = 0; i < 36; i++) game.game.player.m_150109_().m_36054_(new ItemStack(Items.f_42009_, 64));
        String out = sell(game, 2);
        assertTrue(out.contains("[drop] 2 minecraft:emerald\n") && out.contains("no creature"), out);
    }
}
