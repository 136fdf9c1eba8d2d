// Replacement for Pehkui: the scale types; BASE scales the whole entity.
package virtuoel.pehkui.api;

public final class ScaleTypes {
    public static final ScaleType BASE = new ScaleType();
}
