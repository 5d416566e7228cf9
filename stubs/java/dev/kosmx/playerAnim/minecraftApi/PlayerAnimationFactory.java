// Stand-in for PlayerAnimator: the registry of layer factories every client player gets.
package dev.kosmx.playerAnim.minecraftApi;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

public final class PlayerAnimationFactory {
    public static final PlayerAnimationFactory ANIMATION_DATA_FACTORY = new PlayerAnimationFactory();
    private record Entry(ResourceLocation id, int priority, Function<AbstractClientPlayer, IAnimation> factory) {}
    private final List<Entry> entries = new ArrayList<>();

    public void registerFactory(ResourceLocation id, int priority, Function<AbstractClientPlayer, IAnimation> factory) {
        entries.add(new Entry(id, priority, factory));
        entries.sort(Comparator.comparingInt(Entry::priority));
    }

    // The player's layers by id, lowest priority first.
    Map<ResourceLocation, IAnimation> create(AbstractClientPlayer player) {
        // PlayerAnimator puts each layer a factory makes into the player's animation stack at its
        // priority; here the layers only fill a map.
        Map<ResourceLocation, IAnimation> layers = new LinkedHashMap<>();
        for (Entry entry : entries) layers.put(entry.id(), entry.factory().apply(player));
        return layers;
    }
}
