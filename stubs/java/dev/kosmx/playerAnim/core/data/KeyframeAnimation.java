// Stand-in for PlayerAnimator: keyframes per "bone.axis" (axes x, y, z, pitch, yaw, roll), tick -> value.
package dev.kosmx.playerAnim.core.data;

import java.util.Map;
import java.util.NavigableMap;

public record KeyframeAnimation(int endTick, boolean isLoop, Map<String, NavigableMap<Integer, Float>> moves) {
}
