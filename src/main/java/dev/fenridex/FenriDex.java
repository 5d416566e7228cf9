/*
 * Mod entry point. It creates deferred registers for entity types, items, blocks and sounds and
 * declares this mod's entries on them. The constructor hooks those registers and a creative-tab
 * listener to the mod event bus, and calls Network.register(). Entries exist only after
 * registration has run, so other code reaches them through the RegistryObject's get() later, not
 * at class load.
 */
package dev.fenridex;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(FenriDex.ID)
public final class FenriDex {
    public static final String ID = "fenridex";

    /**
     * Puts a path under this mod's namespace, e.g. id("surge") gives "fenridex:surge".
     */
    public static ResourceLocation id(String path) {
        return new ResourceLocation(ID, path);
    }

    /**
     * Each register must be attached to the mod bus, as the constructor does, or its entries are
     * never registered.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, ID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, ID);
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, ID);
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, ID);

    /**
     * A 0.6 by 0.6 MISC entity whose builder id matches its registry name, fenridex:tide.
     */
    public static final RegistryObject<EntityType<TideEntity>> TIDE = ENTITIES.register("tide",
            () -> EntityType.Builder.<TideEntity>m_20704_(TideEntity::new, MobCategory.MISC).m_20699_(0.6f, 0.6f)
                    .m_20702_(12).m_20717_(1).m_20716_()
                    .m_20712_("fenridex:tide"));
    /**
     * A single scroll item with EPIC rarity, listed in one creative tab by creativeTab.
     */
    public static final RegistryObject<Item> SCROLL = ITEMS.register("disaster_tides_scroll",
            () -> new TechniqueScroll(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));
    /**
     * Copies a base block's properties with hardness -1, the value used for unbreakable blocks,
     * and blast resistance 3,600,000. Light is fixed at 12 here and 15 for the wall.
     */
    public static final RegistryObject<Block> FLOOR = BLOCKS.register("shore_floor", () -> new Block(
            BlockBehaviour.Properties.m_60926_(Blocks.f_50080_).m_60913_(-1F, 3_600_000F)
                    .m_60953_(state -> 12).m_222994_()));
    public static final RegistryObject<Block> WALL = BLOCKS.register("horizon_wall", () -> new Block(
            BlockBehaviour.Properties.m_60926_(Blocks.f_50080_).m_60913_(-1F, 3_600_000F)
                    .m_60953_(state -> 15).m_222994_()));
    /**
     * Each sound event's id equals its registry name under this namespace, via id().
     */
    public static final RegistryObject<SoundEvent> SURGE = SOUNDS.register("surge", () -> SoundEvent.m_262824_(id("surge")));
    public static final RegistryObject<SoundEvent> IMPACT = SOUNDS.register("pressure_break", () -> SoundEvent.m_262824_(id("pressure_break")));
    public static final RegistryObject<SoundEvent> OCEAN = SOUNDS.register("ocean_domain", () -> SoundEvent.m_262824_(id("ocean_domain")));

    /**
     * Runs once when the mod loads; the registers must be attached here, before the registry
     * events fire.
     */
    public FenriDex() {
        var bus = FMLJavaModLoadingContext.get().getModEventBus();
        ENTITIES.register(bus);
        ITEMS.register(bus);
        BLOCKS.register(bus);
        SOUNDS.register(bus);
        bus.addListener(this::creativeTab);
        Network.register();
    }

    private void creativeTab(BuildCreativeModeTabContentsEvent event) {
        // Only the tab with this key receives the scroll.
        if (event.getTabKey() == CreativeModeTabs.f_256797_)
            event.m_246326_(SCROLL.get());
    }
}
