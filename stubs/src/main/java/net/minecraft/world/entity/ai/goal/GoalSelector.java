// Stand-in for Minecraft: a mob's goals by priority.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class GoalSelector {
    public record WrappedGoal(int priority, Goal goal) {}
    public final List<WrappedGoal> goals = new ArrayList<>();
    public void m_25352_(int priority, Goal goal) { goals.add(new WrappedGoal(priority, goal)); }
    public void m_262460_(Predicate<Goal> filter) { goals.removeIf(g -> filter.test(g.goal())); }
}
