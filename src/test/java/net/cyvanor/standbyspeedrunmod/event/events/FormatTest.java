/*
 * Tests the tick and number formatters at 20 ticks per second. For example, 30 ticks is 1.5 s, and
 * 1234 ticks is 61.7 s, shown as 1:01.700.
 */
package net.cyvanor.standbyspeedrunmod.event.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FormatTest {
    @Test
    void formatTicksDropsLeadingZeroUnits() {
        assertEquals("1.500", ClientTickListener.formatTicks(30));
        assertEquals("1:01.700", ClientTickListener.formatTicks(1234));
        // 72000 ticks is 3600 s, so the hour appears and minutes and seconds are zero.
        assertEquals("1:00:00.000", ClientTickListener.formatTicks(72000));
    }

    @Test
    void formatTicksEndKeepsTheMinutes() {
        // Here the minutes stay as "0:" even under one minute.
        assertEquals("0:01.500", ClientTickListener.formatTicksEnd(30));
        assertEquals("1:01.700", ClientTickListener.formatTicksEnd(1234));
    }

    @Test
    void formatDynamicCutsDigits() {
        assertEquals("0", ClientTickListener.formatDynamic(0.0));
        assertEquals("2", ClientTickListener.formatDynamic(2.0));
        // 3.140625 is cut to three decimals, while the smaller 0.0078125 keeps "0.0078".
        assertEquals("3.140", ClientTickListener.formatDynamic(3.140625));
        assertEquals("0.0078", ClientTickListener.formatDynamic(0.0078125));
    }
}
