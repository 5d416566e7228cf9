// Stand-in for Cursed Fate 1.0.39: the per-player and per-world variables.
package cursedfate.network;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class CursedfateModVariables {
    public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = new Capability<>("cursedfate:player_variables");

    // A throwaway set for entities without variables, as Cursed Fate's procedures do.
    public static PlayerVariables of(Entity entity) {
        return entity.getCapability(PLAYER_VARIABLES_CAPABILITY).orElse(new PlayerVariables());
    }

    @SubscribeEvent
    @SuppressWarnings("unchecked")
    public static void attach(AttachCapabilitiesEvent<Entity> event) {
        if (!(event.getObject() instanceof Player)) return;
        LazyOptional<PlayerVariables> held = LazyOptional.of(PlayerVariables::new);
        event.addCapability(new ResourceLocation("cursedfate", "player_variables"), new ICapabilityProvider() {
            public <T> LazyOptional<T> getCapability(Capability<T> cap) { return cap == PLAYER_VARIABLES_CAPABILITY ? (LazyOptional<T>) held : LazyOptional.empty(); }
        });
    }

    @SubscribeEvent
    public static void clone(PlayerEvent.Clone event) {
        of(event.getOriginal()).copyTo(of(event.getEntity()));
    }

    // Each cooldown counts down by 1/20 a tick to 0.
    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        PlayerVariables vars = of(player);
        boolean changed = false;
        for (int i = 1; i <= 22; i++) {
            double left = vars.number("abilitycooldown" + i);
            if (left <= 0) continue;
            left -= 1 / 20d;
            vars.set("abilitycooldown" + i, left < 1e-9 ? 0d : left);
            changed = true;
        }
        if (changed) vars.syncPlayerVariables(player);
    }

    public static class PlayerVariables {
        public String Technique = "", Menu = "";
        public double InnateMastery, InnateMasteryXp, CursedEnegry, Output, AbilityToCast, AbilityToBind;
        public boolean Flow, Chant, PresetSwich, InnateMenuOpened;
        public double AbilityNum1, AbilityNum2, AbilityNum3, AbilityNum4, AbilityNum5, AbilityNum6, AbilityNum7, AbilityNum8, AbilityNum9, AbilityNum10, AbilityNum11,
                AbilityNum12, AbilityNum13, AbilityNum14, AbilityNum15, AbilityNum16, AbilityNum17, AbilityNum18, AbilityNum19, AbilityNum20, AbilityNum21, AbilityNum22;
        public double AbilityChantFlow1, AbilityChantFlow2, AbilityChantFlow3, AbilityChantFlow4, AbilityChantFlow5, AbilityChantFlow6, AbilityChantFlow7, AbilityChantFlow8,
                AbilityChantFlow9, AbilityChantFlow10, AbilityChantFlow11, AbilityChantFlow12, AbilityChantFlow13, AbilityChantFlow14, AbilityChantFlow15, AbilityChantFlow16,
                AbilityChantFlow17, AbilityChantFlow18, AbilityChantFlow19, AbilityChantFlow20, AbilityChantFlow21, AbilityChantFlow22;
        public double abilitycooldown1, abilitycooldown2, abilitycooldown3, abilitycooldown4, abilitycooldown5, abilitycooldown6, abilitycooldown7, abilitycooldown8,
                abilitycooldown9, abilitycooldown10, abilitycooldown11, abilitycooldown12, abilitycooldown13, abilitycooldown14, abilitycooldown15, abilitycooldown16,
                abilitycooldown17, abilitycooldown18, abilitycooldown19, abilitycooldown20, abilitycooldown21, abilitycooldown22;
        public double MenuAbilitySlotId1, MenuAbilitySlotId2, MenuAbilitySlotId3, MenuAbilitySlotId4, MenuAbilitySlotId5, MenuAbilitySlotId6;
        public String AbilityMenuDescribsion1 = "", AbilityMenuDescribsion2 = "", AbilityMenuDescribsion3 = "", AbilityMenuDescribsion4 = "", AbilityMenuDescribsion5 = "", AbilityMenuDescribsion6 = "";
        public double GuiAbilityFlowChant1, GuiAbilityFlowChant2, GuiAbilityFlowChant3, GuiAbilityFlowChant4, GuiAbilityFlowChant5, GuiAbilityFlowChant6;

        // Variables by name, for the numbered ones.
        public Object get(String name) { return access(name, null, false); }
        public void set(String name, Object value) { access(name, value, true); }
        public double number(String name) { return (Double) get(name); }
        private Object access(String name, Object value, boolean write) {
            try {
                Field field = PlayerVariables.class.getField(name);
                if (write) field.set(this, value);
                return field.get(this);
            } catch (ReflectiveOperationException e) { throw new IllegalArgumentException("No Cursed Fate variable " + name, e); }
        }

        void copyTo(PlayerVariables to) {
            for (Field field : PlayerVariables.class.getFields()) to.set(field.getName(), get(field.getName()));
        }

        // Sends these variables to the client: its local player mirrors the entity with the same id.
        public void syncPlayerVariables(Entity entity) {
            // Cursed Fate sends these values to the player's client over its network channel. Here
            // they are instead copied straight into the local player running in the same process,
            // and only when the entity ids match.
            Minecraft minecraft = Minecraft.m_91087_();
            LocalPlayer local = minecraft == null ? null : minecraft.f_91074_;
            if (local != null && local != entity && local.m_19879_() == entity.m_19879_()) copyTo(of(local));
        }
    }

    public static class MapVariables {
        private static final Map<Object, MapVariables> WORLDS = new WeakHashMap<>();
        public boolean NoCooldown;

        // One set per server, shared by its levels; a client level keeps its own.
        public static MapVariables get(LevelAccessor level) {
            // Cursed Fate keeps these as saved world data that is written to disk. Here they live
            // only in memory and are lost with the server.
            return WORLDS.computeIfAbsent(level instanceof ServerLevel server ? server.getServer() : level, key -> new MapVariables());
        }
    }
}
