// Stand-in for PlayerAnimator: reads assets/<ns>/player_animation/<path>.json from the class path.
package dev.kosmx.playerAnim.minecraftApi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import net.minecraft.resources.ResourceLocation;

public final class PlayerAnimationRegistry {
    /**
     * PlayerAnimator serves animations from a cache that is filled on resource reload. This stub
     * reads the class path on every call and drops each move's easing and every emote field except
     * endTick, isLoop and moves.
     */
    public static KeyframeAnimation getAnimation(ResourceLocation id) {
        InputStream in = PlayerAnimationRegistry.class.getClassLoader()
            .getResourceAsStream("assets/" + id.toString().replaceFirst(":", "/player_animation/") + ".json");
        if (in == null) return null;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject emote = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("emote");
            Map<String, NavigableMap<Integer, Float>> moves = new HashMap<>();
            for (JsonElement raw : emote.getAsJsonArray("moves")) {
                JsonObject move = raw.getAsJsonObject();
                int tick = move.get("tick").getAsInt();
                for (var bone : move.entrySet()) if (bone.getValue().isJsonObject())
                    for (var axis : bone.getValue().getAsJsonObject().entrySet())
                        moves.computeIfAbsent(bone.getKey() + "." + axis.getKey(), k -> new TreeMap<>()).put(tick, axis.getValue().getAsFloat());
            }
            return new KeyframeAnimation(emote.get("endTick").getAsInt(), emote.has("isLoop") && emote.get("isLoop").getAsBoolean(), moves);
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
