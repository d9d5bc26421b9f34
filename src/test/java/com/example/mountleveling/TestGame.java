package com.example.mountleveling;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.nbt.CompoundTag;
import standin.Game;

/** The stand-in game in a directory of its own, with the config lines given, keeping what it prints. */
class TestGame {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final Game game;

    TestGame(Path dir, String... configLines) throws Exception {
        if (configLines.length > 0) {
            Files.createDirectories(dir.resolve("config"));
            Files.write(dir.resolve("config/mount_leveling-common.toml"), java.util.List.of(configLines));
        }
        game = new Game(dir, new PrintStream(out, true, StandardCharsets.UTF_8));
    }

    /** Runs the runner commands and returns what they printed. */
    String run(String... lines) {
        out.reset();
        for (String line : lines) game.command(line);
        return out.toString(StandardCharsets.UTF_8);
    }

    CompoundTag data(int id) {
        return game.server.m_6815_(id).getPersistentData();
    }
}
