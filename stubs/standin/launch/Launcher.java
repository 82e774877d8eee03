// Stand-in for the Fabric loader's launcher: bootstraps Mixin, calls the mod's entrypoints from fabric.mod.json and hands over to the game client.
package standin.launch;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Launcher {
    private static boolean mixinStarted;

    private Launcher() {
    }

    /**
     * Command-line arguments are never passed on, since Game.run takes none, whereas Fabric's
     * launcher hands them to the game's main class.
     */
    public static void main(String[] args) throws Exception {
        // The game directory is the working directory.
        Files.createDirectories(Path.of("config"));
        JsonObject mod = readModJson();
        startMixin(strings(mod, "mixins"));

        // A new loader per start: fresh static state for the game and the mod.
        GameClassLoader loader = new GameClassLoader(Launcher.class.getClassLoader());
        LoaderMixinService.gameLoader = loader;
        Thread.currentThread().setContextClassLoader(loader);
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");

        if (System.getProperty("fabric-api.datagen") != null) {
            Class<?> generatorType = loader.loadClass("net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator");
            for (String name : strings(entrypoints, "fabric-datagen")) {
                Object generator = generatorType.getDeclaredConstructor().newInstance();
                call(create(loader, name), "onInitializeDataGenerator", generatorType, generator);
                System.out.println("[datagen] " + name);
            }
            return;
        }
        for (String name : strings(entrypoints, "main")) {
            call(create(loader, name), "onInitialize", null, null);
        }
        for (String name : strings(entrypoints, "client")) {
            call(create(loader, name), "onInitializeClient", null, null);
        }
        invoke(loader.loadClass("standin.client.Game").getMethod("run"), null);
    }

    /** Bootstraps the real Mixin library once per JVM and adds the mod's mixin configs. */
    private static synchronized void startMixin(List<String> configs) throws ReflectiveOperationException {
        if (mixinStarted) {
            return;
        }
        mixinStarted = true;
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (String config : configs) {
            Mixins.addConfiguration(config);
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
    }

    private static JsonObject readModJson() throws Exception {
        try (InputStream in = Launcher.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            if (in == null) {
                throw new IllegalStateException("fabric.mod.json not found on the class path");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static List<String> strings(JsonObject object, String key) {
        List<String> result = new ArrayList<>();
        if (object != null && object.get(key) instanceof JsonArray array) {
            for (JsonElement element : array) {
                // Only plain string elements are read, whereas Fabric also accepts objects naming
                // a mixin config or an entrypoint adapter and value; here such objects fail in
                // getAsString, and a Class::member reference fails in loadClass.
                result.add(element.getAsString());
            }
        }
        return result;
    }

    private static Object create(ClassLoader loader, String name) throws Exception {
        return loader.loadClass(name).getDeclaredConstructor().newInstance();
    }

    private static void call(Object target, String method, Class<?> parameterType, Object argument) throws Exception {
        if (parameterType == null) {
            invoke(target.getClass().getMethod(method), target);
        } else {
            invoke(target.getClass().getMethod(method, parameterType), target, argument);
        }
    }

    /** Invokes reflectively, rethrowing what the called method threw. */
    private static void invoke(Method method, Object target, Object... arguments) throws Exception {
        // One failure ends the start with that entrypoint's own exception, whereas Fabric runs the
        // stage's remaining entrypoints first and then throws one RuntimeException carrying the
        // failures.
        try {
            method.invoke(target, arguments);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Exception cause) {
                throw cause;
            }
            if (e.getCause() instanceof Error error) {
                throw error;
            }
            throw e;
        }
    }
}
