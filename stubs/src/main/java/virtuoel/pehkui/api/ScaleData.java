// Replacement for Pehkui: an entity's value of one scale type; the target set is the scale it has.
package virtuoel.pehkui.api;

public class ScaleData {
    public float scale = 1F;
    /**
     * The scale changes at once, unlike Pehkui, which moves toward the target over several ticks.
     */
    public void setTargetScale(float target) { scale = target; }
}
