// Stand-in for Fabric's client launch (with its mixin weaving) and the game's item rendering.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.implementation.FixedValue;
import net.bytebuddy.matcher.ElementMatchers;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.client.renderer.item.ItemModels;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.item.SelectItemModel;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.injection.Inject;

public final class KnotClient {
    // Usage: KnotClient <item definition file> [custom name ...]
    public static void main(String[] args) throws Exception {
        // Fabric's KnotClient.main launches the game; this one loads the mod, prints the
        // definition's dependencies, then renders once per argument, with args[0] the file and
        // that pass unnamed.
        load();
        JsonObject definition = JsonParser.parseString(Files.readString(Path.of(args[0]))).getAsJsonObject();
        ItemModel.Unbaked unbaked = ItemModels.CODEC.fieldOf("model").decode(definition);
        unbaked.resolveDependencies(id -> System.out.println("Dependency: " + id));
        ItemModel model = unbaked.bake(null, null);
        for (int i = 0; i < args.length; i++) {
            ItemStack stack = new ItemStack();
            if (i > 0) {
                stack.set(DataComponents.CUSTOM_NAME, Component.literal(args[i]));
            }
            ItemStackRenderState state = new ItemStackRenderState();
            model.update(state, stack, null, null, null, null, 0);
            System.out.println((i == 0 ? "(no custom name)" : "\"" + args[i] + "\"") + " -> " + state.models);
        }
    }

    // Runs the mod's entrypoints (fabric-datagen only with -Dfabric-api.datagen=true) and weaves its mixins.
    public static void load() throws Exception {
        JsonObject mod = read("fabric.mod.json");
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name)).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }
        if (Boolean.getBoolean("fabric-api.datagen")) {
            for (JsonElement name : entrypoints.getAsJsonArray("fabric-datagen")) {
                ((DataGeneratorEntrypoint) create(name)).onInitializeDataGenerator(new FabricDataGenerator());
            }
        }
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            JsonObject mixins = read(config.getAsString());
            for (JsonElement mixin : mixins.getAsJsonArray("client")) {
                weave(Class.forName(mixins.get("package").getAsString() + "." + mixin.getAsString()));
            }
        }
    }

    // Runs the mixin's handler at the head of createModelGetter, on an instance whose property() is the switch's.
    private static void weave(Class<?> mixin) {
        // Calls only the first @Inject method, always at the head of createModelGetter, where
        // Mixin weaves every injector into the target class at its declared point.
        Method handler = Arrays.stream(mixin.getDeclaredMethods()).filter(m -> m.isAnnotationPresent(Inject.class)).findFirst().orElseThrow();
        handler.setAccessible(true);
        SelectItemModel.CREATE_MODEL_GETTER_HEAD.add((target, args) -> {
            try {
                handler.invoke(new ByteBuddy().subclass(mixin).method(ElementMatchers.named("property"))
                        .intercept(FixedValue.value(target.property())).make().load(mixin.getClassLoader())
                        .getLoaded().getDeclaredConstructor().newInstance(), args);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static JsonObject read(String resource) {
        return JsonParser.parseReader(new InputStreamReader(KnotClient.class.getResourceAsStream("/" + resource))).getAsJsonObject();
    }

    private static Object create(JsonElement name) throws Exception {
        return Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
    }
}
