// Stand-in for Minecraft, written for this project: the volume group of a sound.
package net.minecraft.sounds;

public enum SoundSource {
    NEUTRAL
}
