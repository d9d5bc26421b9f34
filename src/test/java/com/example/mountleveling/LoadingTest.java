/*
 * Checks that the mod loads in TestGame and that its common config file is written, read and
 * repaired across separate loads in one temp directory.
 */
package com.example.mountleveling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadingTest {
    @TempDir
    Path dir;

    @Test
    void theModLoadsAndGivesThePlayerItsAttribute() throws Exception {
        TestGame game = new TestGame(dir);
        // 1.0 is the attribute's default base value, set when it is registered.
        assertEquals(1.0, game.game.player.m_21133_(ExampleMod.HORSE_EXP_GAIN.get()));
        assertTrue(game.run("bogus").startsWith("[error] unknown command bogus"));
    }

    @Test
    void configIsWrittenWithDefaultsReadWhenEditedAndCorrectedWhenBad() throws Exception {
        // The name is the mod id plus -common.toml, which comes from registering a COMMON config.
        Path file = dir.resolve("config/mount_leveling-common.toml");
        new TestGame(dir);
        String written = Files.readString(file);
        assertTrue(written.contains("#The maximum level a mount can reach. (Default: 100)\nmaxHorseLevel = 100"), written);
        assertEquals(100, Config.maxHorseLevel);

        // A second game in the same directory reads the edited values back.
        Files.writeString(file, written.replace("maxHorseLevel = 100", "maxHorseLevel = 5").replace("combatExpMultiplier = 20.0", "combatExpMultiplier = 2.5"));
        new TestGame(dir);
        assertEquals(5, Config.maxHorseLevel);
        assertEquals(2.5, Config.combatExpMultiplier);

        // 5000 is out of range and "fast" is not a number; both return to their defaults, and the
        // file is rewritten to match the first version written.
        Files.writeString(file, written.replace("maxHorseLevel = 100", "maxHorseLevel = 5000").replace("maxSpeedBonus = 0.3", "maxSpeedBonus = \"fast\""));
        new TestGame(dir);
        assertEquals(100, Config.maxHorseLevel);
        assertEquals(0.3, Config.maxSpeedBonus);
        assertEquals(written, Files.readString(file));
    }
}
