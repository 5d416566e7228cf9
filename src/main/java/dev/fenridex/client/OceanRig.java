/*
 * Loads jointed fish models from JSON resources and draws them with a swaying motion on each bone.
 * get reads and caches one rig per species name until clear empties the cache. read checks that
 * each bone names an earlier bone, or nothing, as its parent, and the constructor indexes the
 * bones by parent so render can walk the tree from the roots stored under the empty name. draw
 * nests each child inside its parent's pose push, so a parent's rotation carries to all of its
 * descendants.
 */
package dev.fenridex.client;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import dev.fenridex.FenriDex;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public final class OceanRig {
    public static final String[] SPECIES = {"piranha", "reef_shark", "hammerhead", "octopus", "needlefish", "moray"};
    private static final Map<String, OceanRig> CACHE = new HashMap<>();
    public record Motion(String axis, float amount, float speed, float phase, float offset) {}
    public record Bone(String name, String parent, float[] pivot, Motion motion, List<float[][]> faces) {}
    public final ResourceLocation texture;
    public final List<Bone> bones;
    private final Map<String, List<Bone>> children = new HashMap<>();

    private OceanRig(ResourceLocation texture, List<Bone> bones) {
        this.texture = texture;
        this.bones = List.copyOf(bones);
        for (Bone bone : bones) children.computeIfAbsent(bone.parent(), k -> new ArrayList<>()).add(bone);
    }

    public static void clear() { CACHE.clear(); }

    public static OceanRig get(String name) {
        // If reading throws, computeIfAbsent stores nothing, so a later call tries the file again.
        return CACHE.computeIfAbsent(name, species -> {
            try (BufferedReader reader = Minecraft.m_91087_().m_91098_()
                .m_215597_(FenriDex.id("models/ocean/" + species + ".json"))) {
                return read(reader);
            } catch (IOException exception) { throw new IllegalStateException("Missing ocean model " + species, exception); }
        });
    }

    public static OceanRig read(Reader input) {
        JsonObject root = JsonParser.parseReader(input).getAsJsonObject();
        List<Bone> output = new ArrayList<>();
        Set<String> names = new HashSet<>();
        for (JsonElement raw : root.getAsJsonArray("bones")) {
            JsonObject object = raw.getAsJsonObject();
            String name = object.get("name").getAsString();
            String parent = object.get("parent").getAsString();
            // Parents must appear before their children and names must be unique; a bone that
            // lists a later or unknown parent, or reuses a name, fails the whole model.
            if (!names.add(name) || !parent.isEmpty() && !names.contains(parent))
                throw new IllegalArgumentException("Invalid ocean bone hierarchy: " + name);
            float[] pivot = new Gson().fromJson(object.get("pivot"), float[].class);
            // A JSON null motion leaves the bone static, and its pivot is then never used.
            Motion motion = object.get("motion").isJsonNull() ? null
                : new Gson().fromJson(object.get("motion"), Motion.class);
            List<float[][]> faces = new ArrayList<>();
            for (JsonElement face : object.getAsJsonArray("faces")) faces.add(new Gson().fromJson(face, float[][].class));
            output.add(new Bone(name, parent, pivot, motion, faces));
        }
        return new OceanRig(new ResourceLocation(root.get("texture").getAsString()), output);
    }

    public void render(PoseStack pose, MultiBufferSource source, float time, int light, float alpha) {
        render(pose, source.m_6299_(RenderType.m_110458_(texture)), time, light, alpha);
    }

    public void render(PoseStack pose, VertexConsumer consumer, float time, int light, float alpha) {
        for (Bone root : children.getOrDefault("", List.of())) draw(root, pose, consumer, time, light, alpha);
    }

    private void draw(Bone bone, PoseStack pose, VertexConsumer output, float time, int light, float alpha) {
        pose.m_85836_();
        float[] pivot = bone.pivot();
        if (bone.motion() != null) {
            Motion motion = bone.motion();
            // Translating to the pivot, rotating and then translating back makes the rotation turn
            // about the pivot rather than the model origin.
            pose.m_252880_(pivot[0], pivot[1], pivot[2]);
            // The angle swings by amount around offset; for example offset 0, amount 10, speed 2,
            // phase 0 and time 0.25 give 10 × sin(0.5), about 4.79.
            float angle = motion.offset() + motion.amount() * (float) Math.sin(time * motion.speed() + motion.phase());
            // The strings "x" and "y" select those axes; any other string, including a
            // misspelling, rotates about z.
            pose.m_252781_(switch (motion.axis()) { case "x" -> Axis.f_252529_.m_252977_(angle); case "y" -> Axis.f_252436_.m_252977_(angle); default -> Axis.f_252403_.m_252977_(angle); });
            pose.m_252880_(-pivot[0], -pivot[1], -pivot[2]);
        }
        TideMesh mesh = new TideMesh(output, pose, alpha, light);
        for (float[][] face : bone.faces()) mesh.face(face, 0xFFFFFF);
        for (Bone child : children.getOrDefault(bone.name(), List.of())) draw(child, pose, output, time, light, alpha);
        // Popping after the children undoes this bone's rotation, so the siblings drawn next are
        // not affected.
        pose.m_85849_();
    }
}
