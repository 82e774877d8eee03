package net.cyvanor.standbyspeedrunmod;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the stand-in game with the README's start command in a game directory of its own, types
 * lines into its console and collects the lines it prints.
 */
final class Host implements AutoCloseable {
    private static final Path BASE = Path.of(System.getProperty("basedir", "../.."));

    final Path dir;
    private final Process process;
    private final Writer input;
    private final List<String> output = new ArrayList<>();
    private final Thread reader;

    Host(Path dir, String... javaOptions) throws IOException {
        this.dir = dir;
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
        command.addAll(List.of(javaOptions));
        command.addAll(List.of("-cp", BASE.resolve("target/classes") + ":" + Files.readString(BASE.resolve("target/classpath.txt")).strip(), "standin.launch.Launcher"));
        ProcessBuilder builder = new ProcessBuilder(command).directory(dir.toFile()).redirectError(dir.resolve("stderr.txt").toFile());
        builder.environment().put("ALSA_CONFIG_PATH", "/usr/share/alsa/alsa.conf:" + BASE.resolve("stubs/alsa/asound.conf"));
        process = builder.start();
        input = process.outputWriter(StandardCharsets.UTF_8);
        reader = new Thread(() -> {
            try (BufferedReader lines = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line = lines.readLine(); line != null; line = lines.readLine()) {
                    synchronized (output) {
                        output.add(line);
                        output.notifyAll();
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    /** A fresh, empty game directory. */
    static Path newGameDir() throws IOException {
        Files.createDirectories(BASE.resolve("target/games"));
        return Files.createTempDirectory(BASE.resolve("target/games"), "game");
    }

    /** Typed lines from single lines, arrays and lists of lines, in order. */
    static String[] lines(Object... parts) {
        List<String> lines = new ArrayList<>();
        for (Object part : parts) {
            if (part instanceof String line) {
                lines.add(line);
            } else if (part instanceof String[] many) {
                lines.addAll(List.of(many));
            } else {
                ((List<?>) part).forEach(line -> lines.add((String) line));
            }
        }
        return lines.toArray(String[]::new);
    }

    /** The printed lines between the typed marker lines /from and /to (from the first line when from is null); a marker goes to the server. */
    static List<String> between(List<String> lines, String from, String to) {
        return lines.subList(from == null ? 0 : lines.indexOf("[server] /" + from) + 1, lines.indexOf("[server] /" + to));
    }

    /** Starts the game in a fresh directory, types the lines, quits and returns what it printed. */
    static List<String> play(String... lines) throws Exception {
        return play(newGameDir(), lines);
    }

    static List<String> play(Path dir, String... lines) throws Exception {
        try (Host host = new Host(dir)) {
            host.type(lines);
            return host.quit();
        }
    }

    void type(String... lines) throws IOException {
        for (String line : lines) {
            input.write(line + "\n");
        }
        input.flush();
    }

    /** Waits for a printed line that starts with the prefix. */
    String await(String prefix) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        synchronized (output) {
            while (System.currentTimeMillis() < end) {
                for (String line : output) {
                    if (line.startsWith(prefix)) {
                        return line;
                    }
                }
                output.wait(1000);
            }
        }
        throw new AssertionError("no line starting with " + prefix + " in " + output);
    }

    /** Types @quit and returns every line the game printed. */
    List<String> quit() throws Exception {
        type("@quit");
        return waitForExit();
    }

    List<String> waitForExit() throws Exception {
        input.close();
        if (!process.waitFor(60, TimeUnit.SECONDS)) {
            process.destroyForcibly();
            throw new AssertionError("the game did not end: " + output);
        }
        reader.join(10_000);
        synchronized (output) {
            return new ArrayList<>(output);
        }
    }

    int exitValue() {
        return process.exitValue();
    }

    String file(String name) throws IOException {
        return Files.readString(dir.resolve(name));
    }

    @Override
    public void close() {
        process.destroyForcibly();
    }
}
