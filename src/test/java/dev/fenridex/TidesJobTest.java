/*
 * Runs the tide abilities on a live server. Each test gives alex (or bob) cursed energy and
 * mastery through equip, spawns 1000-health zombies, casts an ability by number and advances time
 * with Launch.tick. It then checks the energy spent, the dt_cd_1 expiry tick, which TideEntity
 * kinds exist and the damage amounts read back from the hurt log. The helpers query the overworld
 * afresh on every call, so each assertion sees the state after the ticks run so far. The tick
 * counts carry the tests: moving a Launch.tick call shifts which stage (windup, flight, pulse,
 * eruption) an assertion lands on.
 */
package dev.fenridex;

import static org.junit.jupiter.api.Assertions.*;

import cursedfate.entity.DomainExpansionEntityEntity;
import cursedfate.network.CursedfateModVariables;
import cursedfate.procedures.*;
import host.Launch;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class TidesJobTest extends Game {
    ServerLevel lvl() { return server.overworld(); }
    List<TideEntity> tides(int k) { return lvl().entities().stream().filter(e -> e instanceof TideEntity t && t.kind() == k).map(TideEntity.class::cast).toList(); }
    List<Entity> domains() { return lvl().entities().stream().filter(DomainExpansionEntityEntity.class::isInstance).toList(); }
    /**
     * 1000 health lets the zombie survive repeated hits, such as the vortex's five 3s and a 12, so
     * every hit stays in its hurt log.
     */
    Mob zombie(double x, double z) { var m = spawn(EntityType.ZOMBIE, x, 64, z); m.setMaxHealth(1000); m.setHealth(1000); return m; }
    /**
     * Takes the lines log returns for "hurt <entity> " and reads the third space-separated token
     * as the amount, so "hurt Z 16.0" gives 16.0; this works only while the entity's text contains
     * no space.
     */
    static List<Float> dmg(Entity e) { return log("hurt " + e + " ").stream().map(l -> Float.parseFloat(l.split(" ")[2])).toList(); }
    double ce() { return vars(alex).CursedEnegry; }
    /**
     * The expiry tick stored under dt_cd_1: lance and cooldowns expect the cast tick plus 100, and
     * 0 after the reset command.
     */
    long cd() { return alex.getPersistentData().m_128454_("dt_cd_1"); }
    /**
     * A five-tick instance of a cursedfate effect, applied directly for stun and used only for its
     * effect type in the burnout check.
     */
    static MobEffectInstance fx(String id) { return new MobEffectInstance(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("cursedfate", id)), 5); }

    @Test // J7.1 Brine Lance: cost, cooldown, windup, single hit, wall burst
    void lance() throws Exception {
        equip(alex, 1000, 0);
        var z = zombie(.5, 6.5);
        // Stone at z 12, beyond the zombie at z 6.5, is the wall for the burst that is counted as
        // kind 8 at the end.
        lvl().setBlock(new BlockPos(0, 65, 12), Blocks.STONE.defaultBlockState());
        long t = lvl().m_46467_();
        cast(alex, 1);
        // 1000 down to 950: the cast costs 50, and it is charged at cast time, before the windup
        // ends.
        assertEquals(950, ce());
        assertEquals(t + 100, cd());
        // Windup: there is no kind-1 entity after 9 ticks and one on the 10th.
        Launch.tick(9);
        assertTrue(tides(1).isEmpty());
        Launch.tick(1);
        var l = tides(1).get(0);
        assertEquals(2.1, l.m_20184_().m_82553_(), 1e-9);
        Launch.tick(8);
        // Eight ticks later a single 16 has been logged, so the lance hit once and was removed
        // rather than hitting again.
        assertEquals(List.of(16f), dmg(z));
        assertTrue(l.isRemoved());
        assertEquals(1, tides(8).size());
    }

    @Test // J7.2 Riptide Step: dash, one hit of 13, knock
    void riptide() throws Exception {
        equip(alex, 1000, 15);
        var z = zombie(.5, 3.5);
        cast(alex, 2);
        // Cost 240 (1000 to 760) at mastery 15.
        assertEquals(760, ce());
        Launch.tick(20);
        assertEquals(List.of(13f), dmg(z));
        // alex's m_20189_ coordinate ends past the zombie's starting 3.5, and the zombie's own
        // coordinate is pushed beyond it, which shows the dash and the knock.
        assertTrue(alex.m_20189_() > 3.5);
        assertTrue(z.m_20189_() > 3.5);
    }

    @Test // J7.3 Crushing Tide: 25 inside the 3.4 band only, knockback
    void wave() throws Exception {
        equip(alex, 1000, 30);
        // The zombies differ only in x, 3.5 against 5.5, so the band's edge lies between them.
        var in = zombie(3.5, 6.5);
        var out = zombie(5.5, 6.5);
        cast(alex, 3);
        // Cost 500 at mastery 30.
        assertEquals(500, ce());
        Launch.tick(36);
        assertEquals(List.of(25f), dmg(in));
        assertTrue(dmg(out).isEmpty());
        assertTrue(in.m_20189_() > 6.5);
    }

    @Test // J7.4 Abyssal Vortex: pull, 3 every 14 ticks, eruption 12 and launch
    void vortex() throws Exception {
        equip(alex, 1000, 40);
        var z = zombie(.5, 15.5);
        cast(alex, 4);
        // Cost 750 at mastery 40.
        assertEquals(250, ce());
        Launch.tick(34);
        // Two 3s within 34 ticks; the later list holds five 3s, which at 14-tick spacing span 56
        // ticks, followed by the eruption's 12.
        assertEquals(List.of(3f, 3f), dmg(z));
        assertTrue(z.m_20189_() > 15.5);
        Launch.tick(56);
        assertEquals(List.of(3f, 3f, 3f, 3f, 3f, 12f), dmg(z));
        // An f_82480_ component of at least 0.8 in the zombie's m_20184_ vector is the launch.
        assertTrue(z.m_20184_().f_82480_ >= .8);
    }

    @Test // J7.5 Oceanic Cataclysm: 50-tick charge, explodes on the enemy with 31 x scale
    void cataclysm() throws Exception {
        equip(alex, 2000, 50);
        var z = zombie(.5, 8.5);
        var at = z.m_20182_();
        cast(alex, 5);
        // Energy 2000 falls to 500, a cost of 1500.
        assertEquals(500, ce());
        // The kind-9 charge entity lives 50 ticks, matching the 50-tick wait before the kind-5
        // entity is looked up.
        assertEquals(50, tides(9).get(0).lifetime());
        Launch.tick(50);
        var c = tides(5).get(0);
        Launch.tick(10);
        assertTrue(c.isRemoved());
        // The falloff argument is 1 minus half of the square root of m_82557_ between the
        // explosion and the zombie's start, divided by 7: 0 gives 1, 3.5 gives 0.75 and 7 gives
        // 0.5. The first logged hit must match the result within 0.01.
        assertEquals(Rules.cataclysmDamage(0, 1 - .5 * Math.sqrt(c.m_20182_().m_82557_(at)) / 7), dmg(z).get(0), .01);
    }

    @Test // J7.6 domain: opens, barrier, fish bite, free close restores and cleans up
    void domain() throws Exception {
        equip(alex, 9000, 70);
        var z = zombie(.5, 5.5);
        cast(alex, 6);
        // Cost 2600 (9000 to 6400), and abilitycooldown6 is set to 0.5.
        assertEquals(6400, ce());
        assertEquals(.5, vars(alex).abilitycooldown6);
        var d = domains().get(0);
        // The domain entity stores alex's m_20149_ string as CurrentDomainOwner.
        assertEquals(alex.m_20149_(), d.getPersistentData().m_128461_("CurrentDomainOwner"));
        // After 45 ticks the domain has formed: the floor block sits at y 63 under the centre,
        // with exactly one kind-7 barrier.
        Launch.tick(45);
        var floor = new BlockPos(0, 63, 0);
        assertTrue(lvl().m_8055_(floor).m_60713_(FenriDex.FLOOR.get()));
        assertEquals(1, tides(7).size());
        Launch.tick(60);
        assertFalse(tides(6).isEmpty());
        assertFalse(dmg(z).isEmpty());
        // Every fish hit is 4 or 6.
        assertTrue(dmg(z).stream().allMatch(f -> f == 4f || f == 6f));
        double e = ce();
        // Recasting 6 while the domain is open closes it: energy is unchanged, the floor returns
        // to air, burnout is applied, and kinds 6 and 7 and the domain entity are all gone.
        cast(alex, 6);
        assertEquals(e, ce());
        assertTrue(lvl().m_8055_(floor).m_60713_(Blocks.AIR));
        assertTrue(alex.m_21023_(fx("burnout").getEffect()));
        assertTrue(tides(6).isEmpty() && tides(7).isEmpty() && d.isRemoved());
    }

    @Test // J7.x refusals: energy, mastery, stun, pending cast
    void refusals() throws Exception {
        // 49 energy is one short of the lance's 50; mastery 30 meets ability 3's requirement until
        // it is lowered to 29.
        equip(alex, 49, 30);
        cast(alex, 1);
        vars(alex).InnateMastery = 29;
        cast(alex, 3);
        // Ability 3 logged only the mastery message even though 49 energy is also short of its
        // 500, so mastery is checked before energy and a refusal reports one reason.
        assertEquals(List.of("actionbar Alex: Requires 50 cursed energy.", "actionbar Alex: Requires technique mastery 30."), log("actionbar"));
        vars(alex).InnateMastery = 30;
        vars(alex).CursedEnegry = 1000;
        alex.m_7292_(fx("stun"));
        // The stunned cast is refused without charge; the 5-tick stun has ended once the 6 ticks
        // below have passed.
        cast(alex, 1);
        assertEquals(1000, ce());
        Launch.tick(6);
        cast(alex, 1);
        // Ability 3 is refused because the lance cast just before is still pending, although 950
        // energy and mastery 30 would cover it; energy drops only by the lance's 50.
        cast(alex, 3);
        assertEquals(950, ce());
    }

    @Test // J8 cooldowns: expiry tick, key display, reset command, NoCooldown
    void cooldowns() throws Exception {
        equip(alex, 1000, 0);
        // After this bind, both abilitycooldown1 and abilitycooldown3 show the 100-tick cooldown
        // as 5, that is 100 divided by 20 ticks.
        BindAbilityProcedure.execute(alex, 1, 3);
        long t = lvl().m_46467_();
        cast(alex, 1);
        var v = vars(alex);
        assertEquals(5, v.abilitycooldown1);
        assertEquals(5, v.abilitycooldown3);
        assertEquals(t + 100, cd());
        // At t + 99 the cast is still refused, and at t + 100, the stored expiry tick, it goes
        // through, so the expiry tick itself is already free.
        Launch.tick(99);
        cast(alex, 1);
        assertEquals(950, ce());
        Launch.tick(1);
        cast(alex, 1);
        assertEquals(900, ce());
        // The reset command zeroes the stored tick, and casting works at once.
        server.runCommand(server.createCommandSourceStack(), "cursedfate ResetCooldown Alex");
        assertEquals(0, cd());
        cast(alex, 1);
        assertEquals(850, ce());
        // 27 ticks is far short of the fresh 100-tick cooldown, so the next cast goes through only
        // because of NoCooldown, which also leaves abilitycooldown3 at 0 and stores no dt_cd_1
        // entry.
        Launch.tick(27);
        CursedfateModVariables.MapVariables.get(lvl()).NoCooldown = true;
        cast(alex, 1);
        assertEquals(800, ce());
        assertEquals(0, v.abilitycooldown3);
        assertFalse(alex.getPersistentData().m_128441_("dt_cd_1"));
    }

    @Test // J11 domain admission and the completed-domain refusal
    void admission() throws Exception {
        var bob = join("Bob");
        equip(alex, 9000, 70);
        cast(alex, 6);
        Launch.tick(45);
        // Bob, at (0, 64, 5) inside alex's formed domain, adds no domain entity.
        StartDomainExpansionProcedure.execute(lvl(), 0, 64, 5, bob);
        assertEquals(1, domains().size());
        assertTrue(ReturnPlayerNearAOpenedDomainProcedure.execute(lvl(), 0, 64, 5));
        equip(bob, 9000, 70);
        // Bob's own cast there is refused with the completed-domain message.
        cast(bob, 6);
        assertEquals(List.of("actionbar Bob: You cannot expand inside an already completed domain."), log("actionbar"));
        // The same start call for alex does add a second domain entity, so the result depends on
        // the entity passed and not only on the position.
        StartDomainExpansionProcedure.execute(lvl(), 0, 64, 5, alex);
        assertEquals(2, domains().size());
    }
}
