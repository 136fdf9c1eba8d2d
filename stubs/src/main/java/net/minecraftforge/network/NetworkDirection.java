// Stand-in for Forge: which way a message goes.
package net.minecraftforge.network;

/**
 * Only the play directions, unlike Forge, which also has the login ones.
 */
public enum NetworkDirection { PLAY_TO_SERVER, PLAY_TO_CLIENT }
