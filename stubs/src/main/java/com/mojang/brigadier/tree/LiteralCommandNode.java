// Stand-in for Mojang brigadier: a literal node of the command tree.
package com.mojang.brigadier.tree;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;

public class LiteralCommandNode<S> {
    private final String literal;
    private final Predicate<S> requirement;
    private final Command<S> command;
    private final Map<String, LiteralCommandNode<S>> children = new LinkedHashMap<>();
    public LiteralCommandNode(String literal, Predicate<S> requirement, Command<S> command) { this.literal = literal; this.requirement = requirement; this.command = command; }
    public String getLiteral() { return literal; }
    public Command<S> getCommand() { return command; }
    public boolean canUse(S source) { return requirement.test(source); }
    public LiteralCommandNode<S> getChild(String name) { return children.get(name); }
    public Collection<LiteralCommandNode<S>> getChildren() { return children.values(); }
    /**
     * A second child with the same literal replaces the first, where brigadier merges the two.
     */
    public void addChild(LiteralCommandNode<S> node) { children.put(node.literal, node); }
}
