// Stand-in for Medieval Origins: keeps the summons it is told to track.
package dev.muon.medievalorigins.entity;

import java.util.ArrayList;
import java.util.List;

public class SummonTracker {
    public static final List<ISummon> tracked = new ArrayList<>();
    public static void trackSummon(ISummon summon) { tracked.add(summon); }
}
