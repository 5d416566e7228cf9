/*
 * Keeps one face list per TideEntity and rebuilds it from the world at most once every 20 game
 * ticks; the weak map lets an entry go once its entity is no longer referenced.
 */
package dev.fenridex.client;

import dev.fenridex.FenriDex;
import dev.fenridex.TideEntity;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

final class BarrierSkyCache {
    private record Entry(long tick, List<float[][]> faces) {}
    private static final Map<TideEntity, Entry> CACHE = new WeakHashMap<>();

    static void render(TideEntity tide, TideMesh mesh) {
        long tick = tide.m_9236_().m_46467_();
        Entry entry = CACHE.get(tide);
        if (entry == null || tick - entry.tick() >= 20) {
            BlockPos base = tide.m_20183_();
            // Offset from the entity's exact position to its block corner, so the vertices come
            // out relative to the entity.
            Vec3 offset = new Vec3(base.m_123341_() - tide.m_20185_(), base.m_123342_() - tide.m_20186_(), base.m_123343_() - tide.m_20189_());
            entry = new Entry(tick, BarrierSky.build((x, y, z) -> tide.m_9236_().m_8055_(base.m_7918_(x, y, z)).m_60713_(FenriDex.WALL.get()), offset));
            CACHE.put(tide, entry);
        }
        BarrierSky.render(mesh, entry.faces());
    }
}
