/*
 * Keeps at most one pending technique cast and one open domain per player, in two static maps
 * keyed by player UUID. cast checks and pays for a slot, then records a Cast for slots 1-5 or
 * opens a Domain for slot 6. tick runs once per player: it fires the release when the windup ends,
 * steers the slot 2 dash, expires the cast, then runs tickDomain. The domain ties itself to a
 * nearby DomainExpansionEntityEntity anchor and spawns fish tides near enemies every 16 ticks, and
 * closeDomain takes it down or hands a clashing domain to an opponent.
 */
package dev.fenridex;

import cursedfate.entity.DomainClashingEntityEntity;
import cursedfate.entity.DomainExpansionEntityEntity;
import cursedfate.network.CursedfateModVariables;
import cursedfate.procedures.DomainSlowAreaProcedure;
import cursedfate.procedures.RemoveDomainNewProcedure;
import cursedfate.procedures.RemoveDomainRestProcedure;
import cursedfate.procedures.ReturnPlayerNearAOpenedDomainProcedure;
import cursedfate.procedures.StartDomainExpansionProcedure;
import cursedfate.procedures.StopDomainMusicProcedure;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public final class Abilities {
    /**
     * While an entry exists, cast refuses a new technique for that player, so how long tick keeps
     * the entry sets how soon the next cast can start.
     */
    private static final Map<UUID, Cast> CASTS = new HashMap<>();
    /**
     * An entry means the player's domain is open, so slot 6 closes it instead of casting.
     */
    private static final Map<UUID, Domain> DOMAINS = new HashMap<>();

	/**
	 * Direction and aim are fixed when the cast starts, with an aim ray of 18 for slot 4 and 36
	 * otherwise. hit holds the UUIDs the dash has already struck, so each target takes damage once
	 * per cast. released makes sure release runs once.
	 */
	private static final class Cast { final int slot, mode; final long start; final ServerLevel level; final Vec3 direction, aim; final Set<UUID> hit = new HashSet<>(); boolean released; Cast(ServerPlayer p,int s,int m){slot=s;mode=m;start=p.m_9236_().m_46467_();level=p.m_284548_();direction=p.m_20154_().m_82541_();aim=aim(p,s==4?18:36);} }
	/**
	 * activeSince stays -1 until the anchor first reports ready. shown is cleared whenever the
	 * domain is not ready, so the shore tide is spawned again when it becomes ready.
	 */
	private static final class Domain { final ServerLevel level; final long start; long activeSince=-1L; UUID anchor; boolean shown; Domain(ServerPlayer p){level=p.m_284548_();start=p.m_9236_().m_46467_();} }

	/**
	 * Traces a block ray of length d along the look vector, ignoring fluids, and returns where it
	 * stops, or the far end if nothing blocks it.
	 */
	public static Vec3 aim(ServerPlayer p,double d){var s=p.m_146892_();var r=p.m_9236_().m_45547_(new ClipContext(s,s.m_82549_(p.m_20154_().m_82490_(d)),ClipContext.Block.COLLIDER,ClipContext.Fluid.NONE,p));return r.m_82450_();}
	public static boolean domainActive(ServerPlayer p){return DOMAINS.containsKey(p.m_20148_());}

	/**
	 * A slot 6 cast on an open domain closes it before any checks for disabled state, cost or
	 * cooldown. The cooldown starts only after pay succeeds.
	 */
	public static void cast(ServerPlayer p,int slot){if(!Rules.valid(slot)||!FateBridge.equipped(p))return;if(slot==6&&domainActive(p)){closeDomain(p);return;}if(FateBridge.disabled(p)||CASTS.containsKey(p.m_20148_())||p.m_20159_())return;if(slot==6&&DomainInterop.blocksExpansion(p.m_9236_(),p.m_20185_(),p.m_20186_(),p.m_20189_(),p)){FateBridge.tell(p,"You cannot expand inside an already completed domain.");return;}if(slot==6&&ReturnPlayerNearAOpenedDomainProcedure.execute(p.m_9236_(),p.m_20185_(),p.m_20186_(),p.m_20189_())){FateBridge.tell(p,"You cannot clash with an open domain.");return;}var vars=FateBridge.vars(p);if(vars==null||!Rules.unlocked(slot,vars.InnateMastery)){FateBridge.tell(p,"Requires technique mastery "+Rules.mastery(slot)+".");return;}if(!FateBridge.ready(p,slot))return;int mode=Rules.mode(slot,FateBridge.mode(p));if(!FateBridge.pay(p,Rules.cost(slot,mode)))return;FateBridge.cooldown(p,slot);SoundDesign.cast(p,slot);
		// The animation name is the slot's base name plus a mode suffix; slot 3 in mode 2 gives
		// "crushing_tide_chant". Slot 6 stores no Cast and grants 1 to 8 mastery XP at once.
		if(slot!=6)CASTS.put(p.m_20148_(),new Cast(p,slot,mode));Network.animate(p,(new String[]{"brine_lance","riptide_step","crushing_tide","abyssal_vortex","oceanic_cataclysm","horizon"})[slot-1]+(new String[]{"","_flow","_chant","_both"})[mode]);if(slot==5||slot==6)TideEntity.spawn(p,TideEntity.CHARGE,p.m_20182_().m_82520_(0,2.4,0),Vec3.f_82478_,mode,Rules.windup(slot),null);p.m_9236_().m_5594_(null,p.m_20183_(),FenriDex.SURGE.get(),SoundSource.PLAYERS,0.8F,slot>=5?0.65F:1.15F);if(slot==6){openDomain(p);vars.InnateMasteryXp+=1+p.m_217043_().m_188503_(8);vars.syncPlayerVariables(p);}}

	/**
	 * age is the number of ticks since the cast started. For example, with a windup of 10, a slot
	 * 1 cast releases at age 10 and is removed at age 27. A slot 2 cast dashes from its release
	 * until the windup plus 15 ticks if mode bit 1 is set, or plus 10 if not. tickDomain runs
	 * whether or not a cast exists.
	 */
	public static void tick(ServerPlayer p){var c=CASTS.get(p.m_20148_());if(c!=null){if(c.level!=p.m_9236_()||!FateBridge.equipped(p)||FateBridge.disabled(p)||p.m_20159_()){CASTS.remove(p.m_20148_());Network.animate(p,"");}else{int age=(int)(p.m_9236_().m_46467_()-c.start);if(age>=Rules.windup(c.slot)&&!c.released){c.released=true;release(p,c);}if(c.slot==2&&c.released&&age<Rules.windup(2)+((c.mode&1)!=0?15:10))dash(p,c,age);if(age>Rules.windup(c.slot)+(c.slot==2?20:16))CASTS.remove(p.m_20148_());}}tickDomain(p);}

	/**
	 * Release grants 1 to 8 XP for slots 5 and up, and 1 to 4 for lower slots. The muzzle is 0.9
	 * along the stored direction.
	 */
	private static void release(ServerPlayer p,Cast c){SoundDesign.release(p,c.slot);var vars=FateBridge.vars(p);if(vars!=null){vars.InnateMasteryXp+=1+p.m_217043_().m_188503_(c.slot>=5?8:4);vars.syncPlayerVariables(p);}Vec3 muzzle=p.m_146892_().m_82549_(c.direction.m_82490_(.9));switch(c.slot){
		case 1->TideEntity.spawn(p,TideEntity.LANCE,muzzle,c.direction.m_82490_(2.1),c.mode,20,null);
		case 2->TideEntity.spawn(p,TideEntity.RIPTIDE,p.m_20182_(),c.direction,c.mode,20,null);
		// The wave starts one block ahead on the flattened direction and moves at 0.7 per step.
		case 3->{Vec3 h=horizontal(c.direction,p);TideEntity.spawn(p,TideEntity.WAVE,p.m_20182_().m_82549_(h),h.m_82490_(.7),c.mode,32,null);}
		// If the stored aim is more than 20 blocks from the feet (squared distance 400), the
		// vortex is placed 16 blocks along the direction instead.
		case 4->{Vec3 m=c.aim;if(m.m_82557_(p.m_20182_())>400)m=p.m_20182_().m_82549_(c.direction.m_82490_(16));TideEntity.spawn(p,TideEntity.VORTEX,m.m_82520_(0,.15,0),Vec3.f_82478_,c.mode,70,null);}
		// Slot 6 never creates a Cast, so it only reaches here as a no-op.
		case 5->TideEntity.spawn(p,TideEntity.CATACLYSM,muzzle,c.direction.m_82490_(1),c.mode,36,null);default->{}}
	}
	/**
	 * If the vector is almost vertical (squared length below .001 after dropping y), looking
	 * straight down for example, the entity's yaw supplies the heading. The result is always unit
	 * length.
	 */
	public static Vec3 horizontal(Vec3 v,Entity e){Vec3 h=new Vec3(v.f_82479_,0,v.f_82481_);if(h.m_82556_()<.001){double yaw=Math.toRadians(e.m_146908_());h=new Vec3(-Math.sin(yaw),0,Math.cos(yaw));}return h.m_82541_();}
	/**
	 * Each dash tick tests a ray 0.7 above the feet over one step and skips the tick if a block is
	 * hit. The vertical speed is 0.09 in water, and otherwise the current value with its fall
	 * capped at -0.15. Enemies in the swept box that the player can see take 13 times the mode
	 * strength on their first hit.
	 */
	private static void dash(ServerPlayer p,Cast c,int age){Vec3 h=horizontal(c.direction,p);double speed=(c.mode&1)!=0?1.35:1.05;Vec3 ahead=p.m_20182_().m_82549_(h.m_82490_(speed));var hit=p.m_9236_().m_45547_(new ClipContext(p.m_20182_().m_82520_(0,.7,0),ahead.m_82520_(0,.7,0),ClipContext.Block.COLLIDER,ClipContext.Fluid.NONE,p));if(hit.m_6662_()!=HitResult.Type.MISS)return;p.m_20256_(h.m_82490_(speed).m_82520_(0,p.m_20069_()?.09:Math.max(-.15,p.m_20184_().f_82480_),0));p.f_19864_=true;p.f_19789_=0;for(var e:p.m_284548_().m_6443_(LivingEntity.class,p.m_20191_().m_82369_(h.m_82490_(speed)).m_82400_(1.1),t->FateBridge.enemy(p,t)&&p.m_142582_(t)))if(c.hit.add(e.m_20148_())){TideEntity.hit(p,e,(float)(13*Rules.strength(c.mode)));e.m_20256_(h.m_82490_(.9).m_82520_(0,.35,0));e.f_19864_=true;}if((c.mode&2)!=0&&age%4==0)p.m_7292_(new MobEffectInstance(MobEffects.f_19606_,8,0,false,false));}

	/**
	 * The domain's persistent keys are written before the domain procedures run. anchor is tried
	 * at once, but tickDomain keeps retrying for 100 ticks.
	 */
	private static void openDomain(ServerPlayer p){var tag=p.getPersistentData();tag.m_128359_("DomainID","horizon_of_the_captivating_skandha");tag.m_128359_("DomainMusic","fenridex:ocean_domain");tag.m_128359_("DomainFloor","fenridex:shore_floor");tag.m_128359_("DomainWall","fenridex:horizon_wall");tag.m_128347_("DomainCECost",18);DomainSlowAreaProcedure.execute(p.m_9236_(),p.m_20185_(),p.m_20186_(),p.m_20189_());StartDomainExpansionProcedure.execute(p.m_9236_(),p.m_20185_(),p.m_20186_(),p.m_20189_(),p);SoundDesign.domainVoice(p);DOMAINS.put(p.m_20148_(),new Domain(p));tag.m_128379_("dt_domain",true);anchor(p);}
	/**
	 * The cached UUID is used while its entity is alive. Otherwise the search covers 100 blocks
	 * and picks the nearest live expansion the player owns, or a clashing one in range when both
	 * sides are flagged DomainClashing.
	 */
	public static DomainExpansionEntityEntity anchor(ServerPlayer p){var d=DOMAINS.get(p.m_20148_());if(d==null)return null;if(d.anchor!=null&&d.level.m_8791_(d.anchor) instanceof DomainExpansionEntityEntity a&&a.m_6084_())return a;var found=d.level.m_6443_(DomainExpansionEntityEntity.class,p.m_20191_().m_82400_(100),e->e.m_6084_()&&(DomainInterop.ownedBy(e,p)||(p.getPersistentData().m_128471_("DomainClashing")&&e.getPersistentData().m_128471_("DomainClashing")&&Rules.inside(p.m_20280_(e))))).stream().min(Comparator.comparingDouble(p::m_20280_)).orElse(null);if(found!=null)d.anchor=found.m_20148_();return found;}
	public static boolean fishAllowed(ServerPlayer p,LivingEntity e){var a=anchor(p);return a!=null&&DomainInterop.ready(a,p)&&FateBridge.enemy(p,e)&&Rules.inside(e.m_20280_(a))&&!FateBridge.protectedFromDomain(e);}
	/**
	 * The domain closes if the player dies, changes level or unequips, if it runs past
	 * DOMAIN_TICKS after becoming ready, if it is still not ready at 600 ticks, or if cursed
	 * energy runs out. A clash pauses it, and a change of owner closes it. Every 16 ticks it
	 * spawns min(MAX_FISH minus active, 8, 2 × enemies) fish; with 3 enemies and room for 7, that
	 * is 6. Targets rotate by (age/16+i) mod the enemy count, and variants by mod 6.
	 */
	private static void tickDomain(ServerPlayer p){var d=DOMAINS.get(p.m_20148_());if(d==null)return;long age=d.level.m_46467_()-d.start;var vars=FateBridge.vars(p);if(!p.m_6084_()||p.m_9236_()!=d.level||!FateBridge.equipped(p)||(d.activeSince>=0&&d.level.m_46467_()-d.activeSince>Rules.DOMAIN_TICKS)||(d.activeSince<0&&age>600)||vars==null||vars.CursedEnegry<=0){closeDomain(p);return;}var anchor=anchor(p);if(anchor==null){if(age>100)closeDomain(p);return;}if(anchor.getPersistentData().m_128471_("DomainClashing")){d.shown=false;return;}if(!anchor.getPersistentData().m_128461_("CurrentDomainOwner").equals(p.m_20149_())){closeDomain(p);return;}if(!DomainInterop.ready(anchor,p)){d.shown=false;return;}if(d.activeSince<0)d.activeSince=d.level.m_46467_();if(!d.shown){TideEntity.spawn(p,TideEntity.SHORE,anchor.m_20182_(),Vec3.f_82478_,0,Rules.DOMAIN_TICKS,null);d.shown=true;SoundDesign.domainReady(p);}if(age%16!=0)return;var enemies=d.level.m_6443_(LivingEntity.class,anchor.m_20191_().m_82400_(Rules.DOMAIN_RADIUS),e->fishAllowed(p,e));int active=d.level.m_6443_(TideEntity.class,anchor.m_20191_().m_82400_(28),e->e.kind()==TideEntity.FISH&&p.m_20148_().equals(e.ownerId())).size();int toSpawn=Math.min(Rules.MAX_FISH-active,Math.min(8,enemies.size()*2));for(int i=0;i<toSpawn&&!enemies.isEmpty();i++){var e=enemies.get((int)((age/16+i)%enemies.size()));double angle=p.m_217043_().m_188500_()*Math.PI*2;TideEntity.spawn(p,TideEntity.FISH,FishBehavior.withinBarrier(e.m_20182_().m_82520_(Math.cos(angle)*3.2,.7+p.m_217043_().m_188500_()*1.4,Math.sin(angle)*3.2),anchor.m_20182_()),Vec3.f_82478_,(int)((age/16+i)%6),Rules.FISH_LIFETIME,e);}}

	public static void closeDomain(ServerPlayer p){
		// Without a tracked domain, only the dt_domain flag is cleared.
		var d=DOMAINS.get(p.m_20148_());if(d==null){p.getPersistentData().m_128473_("dt_domain");return;}SoundDesign.domainClose(p);var e=anchor(p);
		// In a clash the player's clash flags are reset. If the player owned the anchor, ownership
		// passes to the living clasher in range with the highest DomainDamage, and without one the
		// domain is force-stopped.
		if(e!=null&&e.getPersistentData().m_128471_("DomainClashing")){
			p.getPersistentData().m_128379_("DomainClashing",false);p.getPersistentData().m_128379_("DomainLayedOut",false);p.getPersistentData().m_128379_("DomainOpening",false);p.getPersistentData().m_128347_("DomainDamage",-1);if(DomainInterop.ownedBy(e,p)){var opp=d.level.m_6443_(LivingEntity.class,e.m_20191_().m_82400_(Rules.DOMAIN_RADIUS),o->o!=p&&o.m_6084_()&&o.getPersistentData().m_128471_("DomainClashing")&&!(o instanceof DomainExpansionEntityEntity)&&!(o instanceof DomainClashingEntityEntity)).stream().max(Comparator.comparingDouble(o->o.getPersistentData().m_128459_("DomainDamage"))).orElse(null);if(opp!=null)e.getPersistentData().m_128359_("CurrentDomainOwner",opp.m_20149_());else e.getPersistentData().m_128379_("forcestopdomain",true);}
		}else if(e!=null&&DomainInterop.ownedBy(e,p)){RemoveDomainNewProcedure.execute(d.level,p,e.m_20185_(),e.m_20186_(),e.m_20189_());RemoveDomainRestProcedure.execute(d.level,p,e.m_20185_(),e.m_20186_(),e.m_20189_());StopDomainMusicProcedure.execute(d.level,e.m_20185_(),e.m_20186_(),e.m_20189_(),e);e.m_146870_();p.getPersistentData().m_128379_("DomainOpening",false);p.getPersistentData().m_128379_("DomainLayedOut",false);var burnout=ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("cursedfate","burnout"));if(burnout!=null)p.m_7292_(new MobEffectInstance(burnout,300,0,false,false));}
		// Cleanup always happens whichever branch ran. Fish and shore tides are gathered into a
		// list before they are discarded, so the level's entity loop is not changed while it runs.
		DOMAINS.remove(p.m_20148_());p.getPersistentData().m_128473_("dt_domain");p.getPersistentData().m_128379_("DomainOpening",false);List<Entity> domainTides=new ArrayList<>();for(Entity tide:d.level.m_8583_())if(tide instanceof TideEntity t&&p.m_20148_().equals(t.ownerId())&&(t.kind()==TideEntity.FISH||t.kind()==TideEntity.SHORE))domainTides.add(tide);domainTides.forEach(Entity::m_146870_);
	}
	/**
	 * The animation is cleared only if a cast was actually pending.
	 */
	public static void cancelCast(ServerPlayer p){if(CASTS.remove(p.m_20148_())!=null)Network.animate(p,"");}
	/**
	 * Discards every tide this player owns in every level the server lists, not just the domain's
	 * level.
	 */
	public static void cleanup(ServerPlayer p){CASTS.remove(p.m_20148_());closeDomain(p);List<Entity> owned=new ArrayList<>();for(var level:p.f_8924_.m_129785_())for(Entity tide:level.m_8583_())if(tide instanceof TideEntity t&&p.m_20148_().equals(t.ownerId()))owned.add(tide);owned.forEach(Entity::m_146870_);Network.animate(p,"");}
	/**
	 * Only the maps are emptied; no domain is closed and no entity is removed.
	 */
	public static void clear(){CASTS.clear();DOMAINS.clear();}
}
