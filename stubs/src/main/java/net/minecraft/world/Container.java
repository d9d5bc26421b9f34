// Stand-in for Minecraft, written for this project: what a menu slot belongs to.
package net.minecraft.world;

public interface Container {
}
