// Stand-in for Minecraft: GoalSelector.
package net.minecraft.world.entity.ai.goal;

import java.util.*;
import java.util.function.*;

public class GoalSelector {
    public void m_25352_(int a0, Goal a1) {}
    public void m_262460_(Predicate<Goal> a0) {}
}
