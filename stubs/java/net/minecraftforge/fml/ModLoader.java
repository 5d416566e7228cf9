// Stand-in for Forge's mod loader: constructs mods, wires their event subscribers and fires registration.
package net.minecraftforge.fml;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.*;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.*;

public final class ModLoader {
    private static final List<IEventBus> MOD_BUSES = new ArrayList<>();
    private static Dist dist;

    public static Dist dist() { return dist; }

    public static void load(Dist dist, String... modClassNames) {
        ModLoader.dist = dist;
        for (String name : modClassNames) {
            try {
                Class<?> mod = Class.forName(name);
                IEventBus bus = new EventBus();
                MOD_BUSES.add(bus);
                FMLJavaModLoadingContext.construct(mod, bus);
                scan(mod, bus);
            } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
                throw new IllegalStateException("Cannot load mod " + name, e instanceof InvocationTargetException t ? t.getCause() : e);
            }
        }
        // Only these five registries get a RegisterEvent, in this order, while Forge fires one for
        // every registry.
        for (IForgeRegistry<?> registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.MOB_EFFECTS, ForgeRegistries.SOUND_EVENTS, ForgeRegistries.ENTITY_TYPES))
            postModEvent(new RegisterEvent(registry));
    }

    public static void postModEvent(Event event) {
        for (IEventBus bus : MOD_BUSES) bus.post(event);
    }

    // Reads the annotations of every class file under the mod's package without loading those classes.
    private static void scan(Class<?> mod, IEventBus modBus) throws IOException, URISyntaxException, ClassNotFoundException {
        String modId = mod.getAnnotation(Mod.class).value();
        // Only class files under the mod class's package directory and its subdirectories are
        // scanned, whereas Forge reads the annotations of every class in the mod's file.
        for (URL url : Collections.list(mod.getClassLoader().getResources(mod.getPackageName().replace('.', '/')))) {
            URI uri = url.toURI();
            if (uri.getScheme().equals("jar")) try { FileSystems.newFileSystem(uri, Map.of()); } catch (FileSystemAlreadyExistsException ignored) {}
            try (Stream<Path> files = Files.walk(Path.of(uri))) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                    ClassNode node = new ClassNode();
                    new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                    if (node.visibleAnnotations == null) continue;
                    for (AnnotationNode annotation : node.visibleAnnotations) {
                        if (!annotation.desc.equals("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;")) continue;
                        Map<String, Object> values = new HashMap<>(); // enums read as {descriptor, name}
                        for (int i = 0; annotation.values != null && i < annotation.values.size(); i += 2) values.put((String) annotation.values.get(i), annotation.values.get(i + 1));
                        String subscriberModId = (String) values.getOrDefault("modid", "");
                        List<?> dists = (List<?>) values.get("value");
                        if (!subscriberModId.isEmpty() && !subscriberModId.equals(modId) || dists != null && dists.stream().noneMatch(d -> ((String[]) d)[1].equals(dist.name()))) continue;
                        boolean onModBus = values.get("bus") instanceof String[] bus && bus[1].equals("MOD");
                        (onModBus ? modBus : MinecraftForge.EVENT_BUS).register(Class.forName(node.name.replace('/', '.'), true, mod.getClassLoader()));
                    }
                }
            }
        }
    }
}
