// Stand-in for Minecraft's GameOptions (intermediary class_315): the key bindings and the chat visibility, kept in options.txt of the game directory.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class class_315 {
    private static final Path FILE = Path.of("options.txt");

    /** attackKey */
    public final class_304 field_1886 = new class_304();
    /** useKey */
    public final class_304 field_1904 = new class_304();
    private final class_7172<class_1659> chatVisibility = new class_7172<>(class_1659.field_7538);

    /** Reads the chat visibility from a line "chatVisibility:<0 full, 1 system, 2 hidden>", as the game stores it. */
    public class_315() {
        try {
            if (Files.exists(FILE)) {
                for (String line : Files.readAllLines(FILE)) {
                    if (line.startsWith("chatVisibility:")) {
                        chatVisibility.method_41748(class_1659.values()[Integer.parseInt(line.substring(15).strip())]);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** getChatVisibility */
    public class_7172<class_1659> method_42539() {
        return chatVisibility;
    }

    /** write: saves options.txt. */
    public void method_1640() {
        try {
            Files.writeString(FILE, "chatVisibility:" + chatVisibility.method_41753().ordinal() + "\n");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
