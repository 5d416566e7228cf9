/*
 * Exercises the server-side behaviour end to end on a fresh game per test, started by Game:
 * registration, equipping by command and scroll, the first-login roll, menu rebuilding, cleanup,
 * water breathing, NPC casting and cast sounds. Tests write player variables and persistent-data
 * keys directly, advance with Launch.tick, then read back variables, keys, entity lists and
 * Host.LOG lines filtered by log. arm, owns and gone share the cleanup checks. arm leaves a player
 * with an active domain and a live tide. gone asserts that both are gone, the dt_domain key is
 * cleared and a Motion packet with an empty name went out.
 */
package dev.fenridex;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import cursedfate.network.CursedfateModVariables.MapVariables;
import dev.fenridex.client.StablePlayerLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import host.Host;
import host.Launch;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ServerJobsTest extends Game {
    static final String DT = "Disaster Tides";

    static ResourceLocation r(String p) { return new ResourceLocation("fenridex", p); }

    /** The player leaves and joins again, as the program's own host does it. */
    static ServerPlayer relog(ServerPlayer p) {
        Launch.leave(p);
        // Callers replace their reference with the returned player, as every later check reads
        // from it.
        return Launch.join(p.getScoreboardName());
    }

    // J1: registries, creative tab, light levels, sounds, renderer, animation layer, reload listener
    @Test void loads() {
        assertNotNull(ForgeRegistries.ENTITY_TYPES.getValue(r("tide")));
        Item s = ForgeRegistries.ITEMS.getValue(r("disaster_tides_scroll"));
        assertEquals(1, s.maxStackSize());
        assertEquals(Rarity.EPIC, s.rarity());
        // For every creative tab, the scroll must be present exactly when the tab is f_256797_, so
        // it appears in that tab and in no other.
        Launch.TABS.forEach((k, v) -> assertEquals(k == CreativeModeTabs.f_256797_, v.stream().anyMatch(x -> x.getItem() == s)));
        assertEquals(12, ForgeRegistries.BLOCKS.getValue(r("shore_floor")).defaultBlockState().lightEmission());
        assertEquals(15, ForgeRegistries.BLOCKS.getValue(r("horizon_wall")).defaultBlockState().lightEmission());
        for (String n : List.of("surge", "pressure_break", "ocean_domain")) assertNotNull(ForgeRegistries.SOUND_EVENTS.getValue(r(n)));
        assertTrue(Minecraft.RENDERER_PROVIDERS.containsKey(ForgeRegistries.ENTITY_TYPES.getValue(r("tide"))));
        // The layer stored under fenridex:animation on the local player must be a
        // StablePlayerLayer.
        assertInstanceOf(StablePlayerLayer.class, PlayerAnimationAccess.getPlayerAssociatedData(Minecraft.m_91087_().f_91074_).get(r("animation")));
        assertTrue(Minecraft.RELOAD_LISTENERS.stream().anyMatch(l -> l.getClass().getName().startsWith("dev.fenridex")));
    }

    // J2: equip by command for self and a named target; denied without permission
    @Test void command() throws Exception {
        ServerPlayer b = join("Bob");
        alex.permissionLevel = 2;
        var v = vars(alex);
        // A stale binding, mastery, xp and cooldown key are planted first, so the command can be
        // shown to clear each of them.
        v.AbilityNum3 = 10243; v.InnateMastery = 9; v.InnateMasteryXp = 5;
        alex.getPersistentData().m_128356_("dt_cd_1", 999);
        server.runCommand(alex.createCommandSourceStack(), "cursedfate SetTechnique FenriDex");
        assertEquals(0, v.AbilityNum3);
        assertFalse(alex.getPersistentData().m_128441_("dt_cd_1"));
        assertEquals(0, v.InnateMastery + v.InnateMasteryXp);
        assertEquals(DT, v.Technique);
        // Equipping fills menu slot 1 with 10241 at once.
        assertEquals(10241, v.MenuAbilitySlotId1);
        server.runCommand(alex.createCommandSourceStack(), "cursedfate SetTechnique FenriDex Bob");
        assertEquals(DT, vars(b).Technique);
        // Bob's technique is blanked. His own command, with no permission level set for him, must
        // then throw CommandSyntaxException and leave it blank.
        vars(b).Technique = "";
        assertThrows(CommandSyntaxException.class, () -> server.runCommand(b.createCommandSourceStack(), "cursedfate SetTechnique FenriDex"));
        assertEquals("", vars(b).Technique);
    }

    // J3: using the scroll equips; two tooltip lines
    @Test void scroll() {
        ItemStack s = new ItemStack(ForgeRegistries.ITEMS.getValue(r("disaster_tides_scroll")));
        alex.setItemInHand(InteractionHand.MAIN_HAND, s);
        s.getItem().m_7203_(alex.m_9236_(), alex, InteractionHand.MAIN_HAND);
        assertEquals(DT, vars(alex).Technique);
        List<Component> t = new ArrayList<>();
        s.getItem().m_7373_(s, alex.m_9236_(), t, TooltipFlag.NORMAL);
        // Exactly these two lines, in this order.
        assertEquals(List.of("Right-click to equip Disaster Tides.", "Master the sea. Fish appear only in your domain."), t.stream().map(Component::getString).toList());
    }

    // J4: first login sets dt_rolled; later logins never roll; the flag survives respawn
    @Test void firstLogin() {
        // dt_rolled lives under the PlayerPersisted compound, not at the top level of persistent
        // data.
        assertTrue(alex.getPersistentData().m_128469_("PlayerPersisted").m_128471_("dt_rolled"));
        // A hundred relogs leave Technique empty every time, since Game.join blanked the first
        // roll and no later login rolls again.
        for (int i = 0; i < 100; i++) assertEquals("", vars(alex = relog(alex)).Technique);
        Launch.kill(alex);
        // The flag must still be set on the player returned after death and respawn.
        assertTrue(Launch.respawn(alex).getPersistentData().m_128469_("PlayerPersisted").m_128471_("dt_rolled"));
    }

    // J5: login drops dt_domain and rebuilds an equipped player's menu
    @Test void relog() throws Exception {
        equip(alex, 0, 0);
        // dt_domain and slot 1 are altered by hand so the relog can be seen to undo both.
        alex.getPersistentData().m_128379_("dt_domain", true);
        vars(alex).MenuAbilitySlotId1 = 0;
        alex = relog(alex);
        assertFalse(alex.getPersistentData().m_128441_("dt_domain"));
        assertEquals(10241, vars(alex).MenuAbilitySlotId1);
    }

    // J6: menu ids, labels and flow/chant follow mastery; locked keys unbound; legacy ids migrated once
    @Test void menu() throws Exception {
        var v = vars(equip(alex, 0, 15));
        assertEquals(10242, v.MenuAbilitySlotId2);
        assertEquals(7, v.MenuAbilitySlotId3);
        assertEquals("Crushing Tide | Requires Mastery 30", v.AbilityMenuDescribsion3);
        // At mastery 15 slot 2 shows flow/chant value 3, and the locked slot 3 shows 0.
        assertEquals(3, v.GuiAbilityFlowChant2);
        assertEquals(0, v.GuiAbilityFlowChant3);
        cursedfate.procedures.BindAbilityProcedure.execute(alex, 2, 2);
        v.InnateMastery = 70;
        Launch.tick(1);
        assertEquals(10246, v.MenuAbilitySlotId6);
        assertEquals(0, v.GuiAbilityFlowChant6);
        assertEquals(3, v.GuiAbilityFlowChant5);
        assertEquals(10242, v.AbilityNum2);
        // 14.9 is below the 15 needed by slot 2, so key 2 is unbound on the next tick.
        v.InnateMastery = 14.9;
        Launch.tick(1);
        assertEquals(0, v.AbilityNum2);
        // Removing fenridex_ids_v2 lets migration run on the next tick: 241 becomes 10241, 246
        // becomes 10246, and 240, outside 241 to 246, stays.
        alex.getPersistentData().m_128473_("fenridex_ids_v2");
        v.AbilityNum4 = 241; v.AbilityNum5 = 240; v.AbilityToBind = 246;
        Launch.tick(1);
        assertEquals(10241, v.AbilityNum4);
        assertEquals(240, v.AbilityNum5);
        assertEquals(10246, v.AbilityToBind);
        // After that migration tick a newly written legacy 243 is left alone, so migration runs
        // once per cleared key.
        v.AbilityNum4 = 243;
        Launch.tick(1);
        assertEquals(243, v.AbilityNum4);
    }

    ServerPlayer arm(String n) throws Exception {
        // Ample energy and mastery 70 let slot 6 (the domain) and slot 5 be cast back to back.
        ServerPlayer p = equip(join(n), 1e4, 70);
        cast(p, 6);
        cast(p, 5);
        assertTrue(Abilities.domainActive(p) && owns(p));
        // The log is cleared so that gone sees only packets sent by the cleanup under test.
        Host.LOG.clear();
        return p;
    }

    boolean owns(ServerPlayer p) {
        // Scans every entity of every level for a TideEntity whose ownerId matches the player's
        // m_20148_().
        for (var l : server.m_129785_()) for (var e : l.m_8583_()) if (e instanceof TideEntity t && p.m_20148_().equals(t.ownerId())) return true;
        return false;
    }

    void gone(ServerPlayer p) {
        assertFalse(Abilities.domainActive(p) || owns(p) || p.getPersistentData().m_128441_("dt_domain"));
        // The packet text must match exactly, including the player's m_19879_ and an empty name.
        assertTrue(log("packet").contains("packet fenridex:network Motion[entity=" + p.m_19879_() + ", name=]"));
    }

    // J9: cleanup on unequip, travel, death (no late release after respawn), logout; server stop forgets casts and domains
    @Test void cleanup() throws Exception {
        ServerPlayer p = arm("Ann");
        // Setting Technique to any other value unequips, and cleanup is expected within one tick.
        vars(p).Technique = "x";
        Launch.tick(1);
        gone(p);
        p = arm("Bob");
        assertTrue(server.travel(p, Level.NETHER));
        gone(p);
        p = arm("Cid");
        Launch.kill(p);
        gone(p);
        // After respawn, 60 ticks pass without InnateMasteryXp changing, so nothing cast before
        // death still adds xp.
        var v = vars(Launch.respawn(p));
        double xp = v.InnateMasteryXp;
        Launch.tick(60);
        assertEquals(xp, v.InnateMasteryXp);
        p = arm("Dan");
        Launch.leave(p);
        gone(p);
        p = arm("Eve");
        // After server.stop, the domain is no longer active and further ticks add no xp.
        server.stop();
        assertFalse(Abilities.domainActive(p));
        xp = vars(p).InnateMasteryXp;
        Launch.tick(60);
        assertEquals(xp, vars(p).InnateMasteryXp);
    }

    // J10: 45-tick water breathing in water, renewed every 20 ticks
    @Test void water() throws Exception {
        equip(alex, 0, 0);
        // Turns alex's own block into water.
        server.overworld().setBlock(alex.m_20183_(), Blocks.WATER.defaultBlockState());
        // Ticks until alex's tick count is a multiple of 20, the moment the effect is expected to
        // be applied at 45 ticks.
        do Launch.tick(1); while (alex.f_19797_ % 20 != 0);
        assertEquals(45, alex.getEffect(MobEffects.f_19608_).getDuration());
        Launch.tick(19);
        // Nineteen ticks later 26 remain (45 - 19), and the next multiple of 20 renews it to 45.
        assertEquals(26, alex.getEffect(MobEffects.f_19608_).getDuration());
        Launch.tick(1);
        assertEquals(45, alex.getEffect(MobEffects.f_19608_).getDuration());
    }

    // J12: a menagerie caster's tide hurts only its target; other casters are refused
    @Test void npc() {
        var c = spawn(Launch.MENAGERIE_MOB, .5, 64, .5);
        var o = spawn(EntityType.ZOMBIE, .5, 64, 4);
        var t = spawn(EntityType.ZOMBIE, .5, 64, 8);
        // o stands between caster c and target t on the z axis, at z 4 against 0.5 and 8.
        c.setTarget(t);
        // The tide is fired at 2.1 along z toward t, and its ownerId must be the caster's.
        assertEquals(c.m_20148_(), TideEntity.spawnNpc(c, TideEntity.LANCE, c.m_146892_(), new Vec3(0, 0, 2.1), 0, 20, t).ownerId());
        Launch.tick(10);
        // After ten ticks t has lost exactly 16 health while o has lost none.
        assertEquals(t.getMaxHealth() - 16, t.getHealth());
        assertEquals(o.getMaxHealth(), o.getHealth());
        // A plain zombie is not an accepted caster and is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> TideEntity.spawnNpc(o, TideEntity.LANCE, o.m_146892_(), Vec3.f_82478_, 0, 20, t));
    }

    // J17: cast sounds gated 4 ticks per entity; domain cast plays the Cursed Fate voice
    @Test void sounds() throws Exception {
        // NoCooldown lets slots 6 and 1 be cast back to back without cooldowns getting in the way.
        MapVariables.get(server.overworld()).NoCooldown = true;
        equip(alex, 1e4, 70);
        Host.LOG.clear();
        cast(alex, 6);
        cast(alex, 1);
        String dom = "sound " + SoundEvents.f_11739_.getLocation() + " ", lance = "sound " + SoundEvents.f_12520_.getLocation() + " ";
        // Casting 6 then 1 in the same tick logs the dom sound once and no lance sound, as alex's
        // 4-tick gate is still closed.
        assertEquals(1, log(dom).size());
        assertEquals(0, log(lance).size());
        assertEquals(1, log("sound cursedfate:jogodomainstart ").size());
        // After 27 ticks the gate is open again, and a new slot 1 cast logs the lance sound once.
        Launch.tick(27);
        Host.LOG.clear();
        cast(alex, 1);
        assertEquals(1, log(lance).size());
    }
}
