// Stand-in for Epic Fight: an animation.
package yesman.epicfight.api.animation.types;

public class StaticAnimation {
}
