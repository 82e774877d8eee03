// Stand-in for Minecraft's PlayerInventory (intermediary class_1661): 36 slots, the first nine the hotbar.
package net.minecraft;

public class class_1661 {
    private final class_1799[] stacks = new class_1799[36];
    private int selectedSlot;

    public class_1661() {
        java.util.Arrays.fill(stacks, class_1799.EMPTY);
    }

    /** setSelectedSlot */
    public void method_61496(int slot) {
        selectedSlot = slot;
    }

    /** getSelectedSlot */
    public int method_67532() {
        return selectedSlot;
    }

    /** getStack */
    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    /** setStack */
    public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }
}
