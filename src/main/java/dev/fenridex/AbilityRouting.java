package dev.fenridex;

import cursedfate.network.CursedfateModVariables;

import java.lang.reflect.Field;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Ability ids just above BASE map to technique slots 1-6; ids just above LEGACY_BASE are shifted up to BASE.
@Mod.EventBusSubscriber(modid=FenriDex.ID)
public final class AbilityRouting{public static final int LEGACY_BASE=240,BASE=10240;public static int slot(double raw){return raw==Math.rint(raw)&&raw>BASE&&raw<=BASE+6?(int)raw-BASE:0;}public static double migrateId(double raw){return raw==Math.rint(raw)&&raw>LEGACY_BASE&&raw<=LEGACY_BASE+6?raw+(BASE-LEGACY_BASE):raw;}public static void migrate(ServerPlayer p){if(!FateBridge.equipped(p)||p.getPersistentData().m_128471_("fenridex_ids_v2"))return;CursedfateModVariables.PlayerVariables v=FateBridge.vars(p);for(int i=1;i<=22;i++)try{Field f=v.getClass().getField("AbilityNum"+i);f.setDouble(v,migrateId(f.getDouble(v)));}catch(ReflectiveOperationException e){throw new IllegalStateException("Cursed Fate binding ABI",e);}v.AbilityToBind=migrateId(v.AbilityToBind);v.AbilityToCast=migrateId(v.AbilityToCast);p.getPersistentData().m_128379_("fenridex_ids_v2",true);v.syncPlayerVariables(p);}public static void dispatch(ServerPlayer p){if(!FateBridge.equipped(p))return;CursedfateModVariables.PlayerVariables vars=FateBridge.vars(p);int slot=slot(vars.AbilityToCast);if(slot==0)return;vars.AbilityToCast=0;Abilities.cast(p,slot);vars.syncPlayerVariables(p);}@SubscribeEvent(priority=EventPriority.HIGHEST)public static void start(TickEvent.PlayerTickEvent e){if(e.phase==TickEvent.Phase.START&&e.player instanceof ServerPlayer p){migrate(p);dispatch(p);}}}
