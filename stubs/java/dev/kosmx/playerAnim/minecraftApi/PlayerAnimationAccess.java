// Stand-in for PlayerAnimator: each client player's animation layers, made on first use.
package dev.kosmx.playerAnim.minecraftApi;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

public final class PlayerAnimationAccess {
    private static final Map<AbstractClientPlayer, Map<ResourceLocation, IAnimation>> DATA = new WeakHashMap<>();

    /**
     * PlayerAnimator returns a PlayerAssociatedAnimationData here rather than a plain map.
     */
    public static Map<ResourceLocation, IAnimation> getPlayerAssociatedData(AbstractClientPlayer player) {
        return DATA.computeIfAbsent(player, PlayerAnimationFactory.ANIMATION_DATA_FACTORY::create);
    }

    public static void tick() { DATA.values().forEach(layers -> layers.values().forEach(IAnimation::tick)); }
}
