// Stand-in for Epic Fight: StaticAnimation.
package yesman.epicfight.api.animation.types;

public class StaticAnimation {
}
