// Stand-in for the game launcher: loads the mods and starts an integrated server with its client.
package host;

import cursedfate.network.CursedfateModVariables;

import host.mixin.MixinHost;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.MixinEnvironment;

public final class Launch {
    /** A mob of another mod's namespace, for NPC casters. */
    public static final EntityType<Mob> MENAGERIE_MOB = new EntityType<>(Mob::new, MobCategory.MONSTER, 0.6F, 1.95F, "cursemenagerie:cursed_spirit");
    /** Creative tab contents, filled once when the mods load. */
    public static final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> TABS = new LinkedHashMap<>();
    private static MinecraftServer server;
    private static boolean loaded;

    private Launch() {}

    /** Boots Mixin, registers the game's own content, then loads Cursed Fate and this mod as the client dist. */
    public static synchronized void loadMods() {
        if (loaded) return;
        loaded = true;
        MixinHost.boot();
        for (EntityType<?> type : List.of(EntityType.PLAYER, EntityType.ZOMBIE, EntityType.WOLF, EntityType.ARMOR_STAND, MENAGERIE_MOB, dev.tenshadows.ShadowEntity.TYPE))
            ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(type.id()), type);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("air"), Blocks.AIR);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("stone"), Blocks.STONE);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("water"), Blocks.WATER);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("obsidian"), Blocks.f_50080_);
        ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation("resistance"), MobEffects.f_19606_);
        ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation("water_breathing"), MobEffects.f_19608_);
        RegistryAccess.BUILTIN.register(Registries.f_268580_, new ResourceLocation("generic"), new DamageType("generic"));
        ModLoader.load(Dist.CLIENT, "cursedfate.CursedfateMod", "dev.fenridex.FenriDex");
        ModLoader.postModEvent(new FMLClientSetupEvent());
        ModLoader.postModEvent(new EntityRenderersEvent.RegisterRenderers(Minecraft.RENDERER_PROVIDERS));
        ModLoader.postModEvent(new RegisterClientReloadListenersEvent(Minecraft.RELOAD_LISTENERS));
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.ALL) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            ModLoader.postModEvent(event);
            TABS.put(tab, event.getEntries());
        }
        // Applies every mixin now, so a broken one stops the start with its error.
        MixinEnvironment.getCurrentEnvironment().audit();
        MixinHost.check();
    }

    /** Starts a new integrated server and its client. */
    public static MinecraftServer start() {
        loadMods();
        server = new MinecraftServer();
        Minecraft.start();
        return server;
    }

    public static MinecraftServer server() { return server; }

    /** Joins a player; the first one is the client's local player. */
    public static ServerPlayer join(String name) {
        ServerPlayer player = server.join(name);
        if (Minecraft.m_91087_().f_91074_ == null) connect(player);
        return player;
    }

    /** A player leaves; the client disconnects when it was its local player. */
    public static void leave(ServerPlayer player) {
        server.leave(player);
        if (local(player)) Minecraft.m_91087_().detach();
    }

    /** Respawns a dead player; the client follows when it was its local player. */
    public static ServerPlayer respawn(ServerPlayer player) {
        boolean local = local(player);
        ServerPlayer fresh = server.respawn(player);
        if (local) connect(fresh);
        return fresh;
    }

    private static void connect(ServerPlayer player) {
        Minecraft.m_91087_().attach(player);
        // Cursed Fate syncs its variables once the client is connected.
        CursedfateModVariables.of(player).syncPlayerVariables(player);
    }

    private static boolean local(ServerPlayer player) {
        return Minecraft.m_91087_().f_91074_ != null && Minecraft.m_91087_().f_91074_.m_19879_() == player.m_19879_();
    }

    /** Kills an entity as the game's /kill does. */
    public static void kill(LivingEntity entity) {
        entity.m_6469_(new DamageSource(RegistryAccess.BUILTIN.m_175515_(Registries.f_268580_).m_246971_(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("generic"))), null), Float.MAX_VALUE);
    }

    /** Runs n game ticks: the server, then the client. */
    public static void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
            Minecraft.m_91087_().tick();
            MixinHost.check();
        }
    }
}
