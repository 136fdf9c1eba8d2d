// Stand-in for Epic Fight: AttackAnimation.
package yesman.epicfight.api.animation.types;

public class AttackAnimation extends StaticAnimation {
}
