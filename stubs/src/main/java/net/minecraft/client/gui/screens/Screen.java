// Stand-in for Minecraft: Screen.
package net.minecraft.client.gui.screens;

public abstract class Screen {
}
