// Stand-in for Medieval Origins: SummonTracker.
package dev.muon.medievalorigins.entity;

public class SummonTracker {
    public static void trackSummon(ISummon a0) {}
}
