// Stand-in for Cursed Fate 1.0.39: the mod class: effects, sound, entities, damage type, command.
package cursedfate;

import cursedfate.entity.DomainClashingEntityEntity;
import cursedfate.entity.DomainExpansionEntityEntity;
import cursedfate.procedures.ResetCooldownProcedure;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.*;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.*;

@Mod("cursedfate")
@Mod.EventBusSubscriber
public class CursedfateMod {
    static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "cursedfate");
    static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "cursedfate");
    static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "cursedfate");
    public static final RegistryObject<EntityType<DomainExpansionEntityEntity>> DOMAIN_EXPANSION_ENTITY = ENTITIES.register("domain_expansion_entity",
            () -> abilityMob(EntityType.Builder.<DomainExpansionEntityEntity>m_20704_(DomainExpansionEntityEntity::new, MobCategory.MISC), "domain_expansion_entity"));
    public static final RegistryObject<EntityType<DomainClashingEntityEntity>> DOMAIN_CLASHING_ENTITY = ENTITIES.register("domain_clashing_entity",
            () -> abilityMob(EntityType.Builder.<DomainClashingEntityEntity>m_20704_(DomainClashingEntityEntity::new, MobCategory.MISC), "domain_clashing_entity"));

    public CursedfateMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        String[] effects = {"ability_disable", "burnout", "stun", "domain_clash_mini_game", "simple_domain", "domain_amplification"};
        for (int i = 0; i < effects.length; i++) {
            MobEffectCategory category = i < 3 ? MobEffectCategory.HARMFUL : i == 3 ? MobEffectCategory.NEUTRAL : MobEffectCategory.BENEFICIAL;
            EFFECTS.register(effects[i], () -> new MobEffect(category, 0x6A1B9A));
        }
        SOUNDS.register("jogodomainstart", () -> SoundEvent.m_262824_(new ResourceLocation("cursedfate", "jogodomainstart")));
        EFFECTS.register(bus);
        SOUNDS.register(bus);
        ENTITIES.register(bus);
        RegistryAccess.BUILTIN.register(Registries.f_268580_, new ResourceLocation("cursedfate", "innate"), new DamageType("innate"));
    }

    private static <T extends Entity> EntityType<T> abilityMob(EntityType.Builder<T> builder, String path) {
        EntityType<T> type = builder.m_20699_(1F, 1F).m_20712_("cursedfate:" + path);
        type.tags().add(new ResourceLocation("cursedfate", "abilitymob"));
        return type;
    }

    @SubscribeEvent
    public static void commands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("cursedfate").requires(source -> source.m_6761_(2))
                .then(Commands.literal("ResetCooldown").then(Commands.m_82129_("name", EntityArgument.m_91466_()).executes(context -> {
                    ResetCooldownProcedure.execute(context);
                    return 0;
                }))));
    }
}
