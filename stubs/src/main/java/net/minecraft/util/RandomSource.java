// Stand-in for Minecraft, written for this project: the game's random numbers.
package net.minecraft.util;

public interface RandomSource {
    int m_188503_(int bound);
}
