/*
 * Drives a started server and client from text, one action per line. run starts the host through
 * Launch, then echoes each line that is neither blank nor a # line, splits it on whitespace and
 * hands the words to act, which dispatches on the first word. Most verbs resolve NAME through
 * player, which throws for unknown names. run catches any exception from act, prints it and goes
 * on to MixinHost.check. The static server field is set once by run and read by every helper, so
 * act, spawn, state, player and entity only work after run has started the host.
 */
package example;

import cursedfate.client.gui.MainMenuScreen;
import cursedfate.network.CursedfateModVariables;
import cursedfate.procedures.AbilityKeyPressedProcedure;
import cursedfate.procedures.BindAbilityProcedure;
import cursedfate.procedures.OpenInnateMenuProcedure;

import dev.fenridex.FenriDex;
import dev.fenridex.TideEntity;
import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.core.util.Vec3f;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.tenshadows.ShadowEntity;

import host.Host;
import host.Launch;
import host.mixin.MixinHost;

import java.io.BufferedReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/** Reads one action a line (a player's or the server's) and prints what the host shows. */
final class Console {
    /**
     * Usage text printed for any unrecognised first word; it is plain text, so a verb added to act
     * needs its own entry here.
     */
    static final String VERBS = "verbs: join NAME | leave NAME | die NAME | respawn NAME | travel NAME overworld|nether"
            + " | cmd NAME|console COMMAND... | op NAME LEVEL | mode NAME survival|creative|spectator | give NAME scroll | use NAME"
            + " | set NAME FIELD VALUE | world NoCooldown true|false | effect NAME EFFECT TICKS | bind NAME SLOT KEY | press NAME KEY"
            + " | move NAME X Y Z | turn NAME YAW PITCH | spawn zombie|menagerie|stand|shadow|pet X Y Z [TARGET|-] [OWNER]"
            + " | npc CASTER_ID TARGET_ID | block stone|water|air X Y Z [X2 Y2 Z2] | tick N | menu NAME | close | hud | render"
            + " | state | entities | reload | stop";
    /**
     * Assigned only in run from Launch.start; the other methods dereference it directly.
     */
    private static MinecraftServer server;

    private Console() {}

    /**
     * Reads until end of input or a stop line. An IOException from the reader propagates out of
     * run, while a failure inside one action is printed and the loop carries on.
     */
    static void run(BufferedReader in) throws IOException {
        Host.echo = true;
        server = Launch.start();
        // Prints every registered item key, then only those block keys whose k.m_135827_() equals
        // FenriDex.ID, as a record of what loaded.
        System.out.println("loaded: " + ForgeRegistries.ITEMS.getKeys() + " " + ForgeRegistries.BLOCKS.getKeys().stream().filter(k -> k.m_135827_().equals(FenriDex.ID)).toList());
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped without an echo, so input scripts
            // can hold their own comments.
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                // Splitting on runs of whitespace turns "cmd Alex  say hi" into cmd, Alex, say,
                // hi. A missing argument surfaces as an ArrayIndexOutOfBoundsException, which the
                // catch below reports.
                if (!act(line.split("\\s+"))) return;
            } catch (Exception e) {
                // Bad numbers, unknown players and failed casts all land here as one error line,
                // and the next line is still read.
                System.out.println("error: " + e);
            }
            // Runs after every line that did not stop the host, including lines whose action
            // failed.
            MixinHost.check();
        }
    }

    /**
     * Returns false only for stop; every other verb, including an unknown one, returns true.
     * Arguments are read by position without counting them first, so a short line throws and run
     * reports it.
     */
    private static boolean act(String[] a) throws Exception {
        switch (a[0]) {
            case "join" -> Launch.join(a[1]);
            case "leave" -> Launch.leave(player(a[1]));
            case "die" -> Launch.kill(player(a[1]));
            case "respawn" -> Launch.respawn(player(a[1]));
            // Any third word other than nether sends the player to the overworld; the value
            // returned by server.travel is printed.
            case "travel" -> System.out.println("travelled: " + server.travel(player(a[1]), a[2].equals("nether") ? Level.NETHER : Level.OVERWORLD));
            case "cmd" -> {
                // The word console selects the server's own command source, and any other word is
                // taken as a player name.
                var source = a[1].equals("console") ? server.createCommandSourceStack() : player(a[1]).createCommandSourceStack();
                // The command is every word from the third on, joined by single spaces: "cmd
                // console cursedfate SetTechnique FenriDex Alex" runs "cursedfate SetTechnique
                // FenriDex Alex".
                System.out.println("result " + server.runCommand(source, String.join(" ", List.of(a).subList(2, a.length))));
            }
            case "op" -> player(a[1]).permissionLevel = Integer.parseInt(a[2]);
            case "mode" -> player(a[1]).setGameMode(a[2]);
            case "give" -> {
                // A new FenriDex.SCROLL stack replaces whatever is in the main hand. The item's
                // tooltip lines are then collected with TooltipFlag.NORMAL and printed one per
                // line.
                ItemStack stack = new ItemStack(FenriDex.SCROLL.get());
                player(a[1]).setItemInHand(InteractionHand.MAIN_HAND, stack);
                List<Component> tooltip = new ArrayList<>();
                stack.getItem().m_7373_(stack, player(a[1]).m_9236_(), tooltip, TooltipFlag.NORMAL);
                tooltip.forEach(c -> System.out.println("tooltip: " + c.getString()));
            }
            case "use" -> {
                ServerPlayer p = player(a[1]);
                // Calls m_7203_ on the item in the player's main hand and prints getResult() of
                // what it returns.
                System.out.println("use: " + p.m_21120_(InteractionHand.MAIN_HAND).getItem().m_7203_(p.m_9236_(), p, InteractionHand.MAIN_HAND).getResult());
            }
            case "set" -> {
                var vars = CursedfateModVariables.of(player(a[1]));
                // The field must be public and match the name exactly, or getField throws
                // NoSuchFieldException.
                Field field = vars.getClass().getField(a[2]);
                // The value is parsed as a double or a boolean when the field has that type and is
                // otherwise stored as the raw string, so a field of any other type throws. For
                // example, "set Alex InnateMastery 70" stores 70.0.
                field.set(vars, field.getType() == double.class ? Double.parseDouble(a[3]) : field.getType() == boolean.class ? Boolean.parseBoolean(a[3]) : a[3]);
                // Called with the same player after the write.
                vars.syncPlayerVariables(player(a[1]));
            }
            // Only the overworld's map variables are changed. Any word other than true, in any
            // case, parses to false.
            case "world" -> CursedfateModVariables.MapVariables.get(server.overworld()).NoCooldown = Boolean.parseBoolean(a[2]);
            // EFFECT is a resource location string and TICKS is the duration given to
            // MobEffectInstance.
            case "effect" -> player(a[1]).m_7292_(new MobEffectInstance(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(a[2])), Integer.parseInt(a[3])));
            case "bind" -> BindAbilityProcedure.execute(player(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
            case "press" -> AbilityKeyPressedProcedure.execute(player(a[1]), Double.parseDouble(a[2]));
            case "move" -> player(a[1]).moveTo(d(a[2]), d(a[3]), d(a[4]));
            case "turn" -> player(a[1]).setRot((float) d(a[2]), (float) d(a[3]));
            case "spawn" -> spawn(a);
            case "npc" -> {
                // Both arguments are numeric entity ids searched across all levels by entity. An
                // entity that is not a LivingEntity fails here with a ClassCastException.
                LivingEntity caster = (LivingEntity) entity(a[1]), target = (LivingEntity) entity(a[2]);
                System.out.println("npc tide: " + TideEntity.spawnNpc(caster, TideEntity.LANCE, caster.m_146892_(), caster.m_20154_().m_82490_(2.1), 0, 20, target));
            }
            case "block" -> {
                // Any block word other than stone or water places air.
                BlockState state = (a[1].equals("stone") ? Blocks.STONE : a[1].equals("water") ? Blocks.WATER : Blocks.AIR).defaultBlockState();
                int[] c = new int[6];
                // With more than seven words, c holds X Y Z X2 Y2 Z2 from words 2 to 7. Otherwise
                // i % 3 + 2 reads words 2, 3, 4, 2, 3, 4, so "block stone 1 2 3" gives c =
                // {1,2,3,1,2,3} and sets a single block.
                for (int i = 0; i < 6; i++) c[i] = Integer.parseInt(a[a.length > 7 ? i + 2 : i % 3 + 2]);
                // Taking min and max per axis makes the box inclusive whichever corner comes
                // first: "block air 2 1 0 0 0 0" sets 3 × 2 × 1 = 6 blocks.
                for (int x = Math.min(c[0], c[3]); x <= Math.max(c[0], c[3]); x++) for (int y = Math.min(c[1], c[4]); y <= Math.max(c[1], c[4]); y++)
                    for (int z = Math.min(c[2], c[5]); z <= Math.max(c[2], c[5]); z++) server.overworld().setBlock(new BlockPos(x, y, z), state);
            }
            case "tick" -> Launch.tick(Integer.parseInt(a[1]));
            case "menu" -> {
                // The server-side open runs first and one tick is advanced before the screen is
                // set and drawn. ClientTest.menu uses the same order.
                OpenInnateMenuProcedure.execute(player(a[1]));
                Launch.tick(1);
                Minecraft.m_91087_().setScreen(new MainMenuScreen());
                Minecraft.m_91087_().renderGui().calls.forEach(c -> System.out.println("gui: " + c));
            }
            case "close" -> Minecraft.m_91087_().setScreen(null);
            case "hud" -> Minecraft.m_91087_().renderGui().calls.forEach(c -> System.out.println("gui: " + c));
            // Prints whatever renderLevel returns for the argument 0F.
            case "render" -> System.out.println("vertices: " + Minecraft.m_91087_().renderLevel(0F));
            case "state" -> {
                server.players().forEach(Console::state);
                // The animation layer is read only when the client has a local player (f_91074_
                // not null). The rightArm position and rotation are sampled at 0 with Vec3f.ZERO
                // as the base value.
                if (Minecraft.m_91087_().f_91074_ != null) {
                    IAnimation layer = PlayerAnimationAccess.getPlayerAssociatedData(Minecraft.m_91087_().f_91074_).get(FenriDex.id("animation"));
                    Vec3f at = layer.get3DTransform("rightArm", TransformType.POSITION, 0, Vec3f.ZERO), turn = layer.get3DTransform("rightArm", TransformType.ROTATION, 0, Vec3f.ZERO);
                    System.out.printf("client animation active %s, rightArm at %.1f %.1f %.1f turned %.2f %.2f %.2f%n", layer.isActive(), at.getX(), at.getY(), at.getZ(), turn.getX(), turn.getY(), turn.getZ());
                }
            }
            // Lists every entity of every level with its dimension and position to one decimal,
            // adding health for living entities.
            case "entities" -> server.m_129785_().forEach(level -> level.m_8583_().forEach(e -> System.out.printf("%s %s at %.1f %.1f %.1f%s%n",
                    level.dimension().location(), e, e.m_20185_(), e.m_20186_(), e.m_20189_(), e instanceof LivingEntity l ? " hp " + l.getHealth() : "")));
            case "reload" -> Minecraft.m_91087_().reloadResources();
            // The server is stopped before returning false. That makes run return without reading
            // further lines or calling MixinHost.check.
            case "stop" -> { server.stop(); return false; }
            default -> System.out.println(VERBS);
        }
        return true;
    }

    /**
     * Word 1 picks the type, with zombie for any unrecognised word. Words 2 to 4 are the position,
     * optional word 5 is a target player name or - for none, and optional word 6 is an owner name.
     */
    private static void spawn(String[] a) {
        ServerLevel level = server.overworld();
        EntityType<? extends LivingEntity> type = switch (a[1]) {
            case "menagerie" -> Launch.MENAGERIE_MOB;
            case "stand" -> EntityType.ARMOR_STAND;
            case "shadow" -> ShadowEntity.TYPE;
            case "pet" -> EntityType.WOLF;
            default -> EntityType.ZOMBIE;
        };
        LivingEntity mob = type.m_20615_(level);
        mob.moveTo(d(a[2]), d(a[3]), d(a[4]));
        // Only Mob instances get a target. Passing - skips the target while still allowing an
        // owner in word 6.
        if (mob instanceof Mob m && a.length > 5 && !a[5].equals("-")) m.setTarget(player(a[5]));
        // A wolf spawned by pet is tamable and takes the owner's uuid. Types that are neither
        // tamable nor ShadowEntity ignore word 6.
        if (a.length > 6 && mob instanceof TamableAnimal pet) pet.setOwnerUUID(player(a[6]).m_20148_());
        if (a.length > 6 && mob instanceof ShadowEntity shadow) shadow.setOwner(player(a[6]).m_20148_());
        // The mob is added to the level only after its position, target and owner are set.
        level.m_7967_(mob);
    }

    /**
     * Prints one summary line per player, followed by indented lines for all six menu slots and
     * for each active effect. %.0f rounds numeric variables to whole numbers.
     */
    private static void state(ServerPlayer p) {
        var vars = CursedfateModVariables.of(p);
        StringBuilder out = new StringBuilder(String.format("%s hp %.1f at %.2f %.2f %.2f technique '%s' mastery %.0f xp %.0f CE %.0f", p.getScoreboardName(), p.getHealth(),
                p.m_20185_(), p.m_20186_(), p.m_20189_(), vars.Technique, vars.InnateMastery, vars.InnateMasteryXp, vars.CursedEnegry));
        // Keys 1 to 22 are printed only when bound to a nonzero ability, each with its
        // abilitycooldown value.
        for (int i = 1; i <= 22; i++)
            if (vars.number("AbilityNum" + i) != 0) out.append(String.format(" key%d=%.0f cd %.2f", i, vars.number("AbilityNum" + i), vars.number("abilitycooldown" + i)));
        for (int i = 1; i <= 6; i++) out.append(String.format("%n  slot%d %.0f '%s'", i, vars.number("MenuAbilitySlotId" + i), vars.get("AbilityMenuDescribsion" + i)));
        // Walks the whole effect registry, tests each effect with m_21023_, and prints the key and
        // remaining duration of each match.
        ForgeRegistries.MOB_EFFECTS.getKeys().forEach(k -> { if (p.m_21023_(ForgeRegistries.MOB_EFFECTS.getValue(k))) out.append("\n  effect ").append(k).append(' ').append(p.getEffect(ForgeRegistries.MOB_EFFECTS.getValue(k)).getDuration()); });
        System.out.println(out);
    }

    /**
     * Throws instead of returning null, so a mistyped name becomes one error line from run rather
     * than a later NullPointerException.
     */
    private static ServerPlayer player(String name) {
        ServerPlayer p = server.getPlayerByName(name);
        if (p == null) throw new IllegalArgumentException("no player " + name);
        return p;
    }

    private static Entity entity(String id) {
        // Levels are asked in server order, and the first non-null match is returned. A
        // non-numeric id throws NumberFormatException, and an id found in no level throws
        // IllegalArgumentException.
        for (ServerLevel level : server.m_129785_()) if (level.m_6815_(Integer.parseInt(id)) != null) return level.m_6815_(Integer.parseInt(id));
        throw new IllegalArgumentException("no entity " + id);
    }

    private static double d(String s) { return Double.parseDouble(s); }
}
