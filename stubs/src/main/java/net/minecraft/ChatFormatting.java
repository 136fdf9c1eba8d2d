// Stand-in for Minecraft: chat colours.
package net.minecraft;

public enum ChatFormatting { DARK_RED, LIGHT_PURPLE, RED }
