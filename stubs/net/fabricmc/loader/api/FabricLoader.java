// Stand-in for the Fabric loader's FabricLoader: the config folder of the game directory and the game's own mod container.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Optional;

public interface FabricLoader {
    FabricLoader INSTANCE = new FabricLoader() {
        @Override
        public Optional<ModContainer> getModContainer(String id) {
            return id.equals("minecraft") ? Optional.of(() -> () -> () -> "1.21.11") : Optional.empty();
        }

        @Override
        public Path getConfigDir() {
            return Path.of("config").toAbsolutePath();
        }
    };

    static FabricLoader getInstance() {
        return INSTANCE;
    }

    Optional<ModContainer> getModContainer(String id);

    Path getConfigDir();
}
