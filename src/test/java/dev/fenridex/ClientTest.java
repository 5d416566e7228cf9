/*
 * Drives the running client through server-side procedures and checks what it draws: recorded GUI
 * calls from renderGui, the player's animation layer, and texture keys from renderLevel. Each test
 * equips alex through Game.equip with chosen energy and mastery, binds or casts through Game.cast,
 * advances time with Launch.tick and compares recorded call strings. menu repeats the console's
 * order of opening the innate menu on the server, ticking once and setting MainMenuScreen before
 * reading the calls.
 */
package dev.fenridex;

import static org.junit.jupiter.api.Assertions.*;

import cursedfate.client.gui.MainMenuScreen;
import cursedfate.procedures.BindAbilityProcedure;
import cursedfate.procedures.OpenInnateMenuProcedure;
import dev.fenridex.client.OceanRig;
import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.core.util.Vec3f;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;
import host.Launch;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ClientTest extends Game {
    static Minecraft mc() { return Minecraft.m_91087_(); }

    List<String> menu() {
        OpenInnateMenuProcedure.execute(alex);
        Launch.tick(1);
        mc().setScreen(new MainMenuScreen());
        // The returned list is the call record from this one renderGui run.
        return mc().renderGui().calls;
    }

    static String icon(List<String> calls, String texture) {
        // Gives the first call that mentions the texture, or "none", so a missing icon fails an
        // equality check instead of throwing.
        return calls.stream().filter(c -> c.contains(texture)).findFirst().orElse("none");
    }

    @Test // J13: seven mod lines, bold title, Chant pink, Flow blue, scaled 0.85 (285 px cap)
    void descriptions() throws Exception {
        // No energy and mastery 30, then slot 3 is bound to key 3 before the menu is drawn.
        equip(alex, 0, 30);
        BindAbilityProcedure.execute(alex, 3, 3);
        var text = menu().stream().filter(c -> c.startsWith("text")).toList();
        // Exactly seven text calls are expected, so any extra or missing line fails here.
        assertEquals(7, text.size());
        assertEquals("text \"§f§lCRUSHING TIDE\" 64.5 100 #00ffffff scale 0.85", text.get(0));
        assertEquals("text \"§f§dChant§f: +35% damage. §9Flow§f: wider wave.\" 64.5 127 #00ffffff scale 0.85", text.get(3));
        assertTrue(text.get(6).startsWith("text \"§fMastery 30. Does not destroy terrain.\" 64.5 154 "));
    }

    @Test // J14: mod icons in menu and HUD, UV clamp lets ids through, 0.65 on cooldown; unequipped keeps natives
    void icons() throws Exception {
        // Mastery 70 passes the slot 6 unlock tested in CoreRulesTest, and 1e4 energy covers the
        // casts.
        equip(alex, 1e4, 70);
        BindAbilityProcedure.execute(alex, 1, 1);
        // Casting slot 2 leaves it on cooldown, which is why ability_2 is expected at alpha 0.65
        // while ability_1 stays at 1.
        cast(alex, 2);
        var hud = mc().renderGui().calls;
        var menu = menu();
        // The same three checks are applied to the HUD calls and to the menu calls.
        for (var calls : List.of(hud, menu)) {
            assertTrue(icon(calls, "fenridex:textures/gui/ability_1.png").endsWith("alpha 1"), calls.toString());
            assertTrue(icon(calls, "fenridex:textures/gui/ability_2.png").endsWith("alpha 0.65"));
            assertEquals("none", icon(calls, "cursedfate:"));
        }
        assertNotEquals("none", icon(menu, "fenridex:textures/gui/technique.png"));
        assertNotEquals("none", icon(menu, "fenridex:textures/gui/ability_6.png"));
        // Blanking Technique and syncing unequips the technique, so the next draw must use only
        // the native cursedfate textures.
        vars(alex).Technique = "";
        vars(alex).syncPlayerVariables(alex);
        menu = mc().renderGui().calls;
        assertNotEquals("none", icon(menu, "cursedfate:textures/screens/customtechicon.png"));
        // The native abilities icon call carries 2086, the value IconAtlas.clamp returns outside
        // its band in ClientRuleTest.
        assertTrue(icon(menu, "cursedfate:textures/screens/abilities.png").contains(" 2086 0 14 14 2100 14 "));
        assertEquals("none", icon(menu, "fenridex:"));
    }

    @Test // J15: cast animation on the stable layer, empty Motion fades out, domain banner for 60 ticks
    void motion() throws Exception {
        equip(alex, 1e4, 70);
        cast(alex, 1);
        IAnimation layer = PlayerAnimationAccess.getPlayerAssociatedData(mc().f_91074_).get(FenriDex.id("animation"));
        // After five ticks the cast animation holds the right arm at rotation x -1.2 and position
        // x -5, y 2.
        Launch.tick(5);
        assertTrue(layer.isActive());
        assertEquals(-1.2f, layer.get3DTransform("rightArm", TransformType.ROTATION, 0, Vec3f.ZERO).getX(), 1e-6);
        Vec3f arm = layer.get3DTransform("rightArm", TransformType.POSITION, 0, Vec3f.ZERO);
        assertEquals(-5, arm.getX());
        assertEquals(2, arm.getY());
        // With cursedfate:ability_disable applied for 3 ticks, the layer is still active one tick
        // later and inactive after four more ticks.
        alex.m_7292_(new MobEffectInstance(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("cursedfate:ability_disable")), 3));
        Launch.tick(1);
        assertTrue(layer.isActive());
        Launch.tick(4);
        assertFalse(layer.isActive());
        cast(alex, 6);
        Launch.tick(8);
        assertTrue(mc().renderGui().calls.stream().anyMatch(c -> c.startsWith("text \"DOMAIN EXPANSION\"")));
        // The 52 ticks added to the earlier 8 make 60 since the domain cast, and by then no fill
        // call is left in the GUI.
        Launch.tick(52);
        assertTrue(mc().renderGui().calls.stream().noneMatch(c -> c.startsWith("fill")));
        // Flow is set directly before slot 5 is cast, and the banner checked is MAXIMUM TECHNIQUE.
        vars(alex).Flow = true;
        cast(alex, 5);
        Launch.tick(8);
        assertTrue(mc().renderGui().calls.stream().anyMatch(c -> c.startsWith("text \"MAXIMUM TECHNIQUE\"")));
        // Five techniques with four variants each (plain, _flow, _chant, _both) give twenty
        // registered animations, and horizon is checked as well.
        for (String t : "brine_lance riptide_step crushing_tide abyssal_vortex oceanic_cataclysm".split(" "))
            for (String m : new String[] {"", "_flow", "_chant", "_both"}) assertNotNull(PlayerAnimationRegistry.getAnimation(FenriDex.id(t + m)), t + m);
        assertNotNull(PlayerAnimationRegistry.getAnimation(FenriDex.id("horizon")));
    }

    @Test // J16: each tide kind drawn with its textures; domain barrier and fish; ocean models re-read after a reload
    void render() throws Exception {
        equip(alex, 1e5, 70);
        Vec3 at = alex.m_20182_();
        int[] kinds = {1, 2, 3, 4, 5, 8};
        String[] want = {"lance", "crest foam", "crest", "crest pressure", "foam pressure", "foam"};
        for (int i = 0; i < 6; i++) {
            // Each kind is spawned alone one block above alex, moving 0.1 along z. After one tick,
            // the texture keys of renderLevel, stripped of prefix and .png and joined in order,
            // must equal the matching entry of want.
            var tide = TideEntity.spawn(alex, kinds[i], at.m_82520_(0, 1, 0), new Vec3(0, 0, .1), 0, 30, null);
            Launch.tick(1);
            assertEquals(want[i], String.join(" ", mc().renderLevel(0).keySet()).replaceAll("fenridex:textures/effect/|\\.png", ""));
            tide.m_146870_();
        }
        // Three zombies at x offsets -6, 0 and 6, six blocks along z from alex, before the domain
        // is cast.
        for (int i = -1; i <= 1; i++) spawn(EntityType.ZOMBIE, at.f_82479_ + 6 * i, at.f_82480_, at.f_82481_ + 6);
        cast(alex, 6);
        Launch.tick(50);
        var drawn = mc().renderLevel(0).keySet();
        for (String t : "effect/pressure effect/sky effect/sea effect/foam entity/ocean/island".split(" "))
            assertTrue(drawn.contains("fenridex:textures/" + t + ".png"), t + drawn);
        for (String t : OceanRig.SPECIES) assertTrue(drawn.contains("fenridex:textures/entity/ocean/" + t + ".png"), t + drawn);
        // The rig fetched before reloadResources must be a different object afterwards, showing
        // that the reload re-reads the models.
        OceanRig rig = OceanRig.get("island");
        mc().reloadResources();
        assertNotSame(rig, OceanRig.get("island"));
    }
}
