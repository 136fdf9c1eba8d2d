// Stand-in for Minecraft: Team.
package net.minecraft.world.scores;

public abstract class Team {
}
