// Stand-in for Epic Fight: an attack animation.
package yesman.epicfight.api.animation.types;

public class AttackAnimation extends StaticAnimation {
}
