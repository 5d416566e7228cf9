// Stand-in for PlayerAnimator: which part of a bone transform is asked for.
package dev.kosmx.playerAnim.api;

public enum TransformType { POSITION, ROTATION }
