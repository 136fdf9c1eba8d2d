// Stand-in for Minecraft: a list that holds no nulls.
package net.minecraft.core;

import java.util.ArrayList;

public class NonNullList<E> extends ArrayList<E> {
}
