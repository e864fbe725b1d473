package com.torvarex.player.live;

import android.content.Context;

import com.torvarex.player.utils.EpgCalculator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The EPG time rules the live lists and players rest on. */
@RunWith(RobolectricTestRunner.class)
public class EpgCalculatorTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private void shift(String hours) {
        app.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit().putString("selectedEPGShift", hours).commit();
    }

    @Test
    public void timeShiftIsTheSavedHoursAndNothingWhenNoneIsSaved() {
        assertEquals(0, EpgCalculator.getTimeOffset(app));
        shift("-2");
        assertEquals(-2 * 3600000L, EpgCalculator.getTimeOffset(app));
        shift("12");
        assertEquals(12 * 3600000L, EpgCalculator.getTimeOffset(app));
    }

    @Test
    public void liveNowAndRemainingShareAreTakenAtTheShiftedTime() {
        long now = System.currentTimeMillis();
        long hour = 3600000L;
        // a programme from 10 min ago to 30 min on: live, three quarters still to run
        assertTrue(EpgCalculator.isLiveNow(now - hour / 6, now + hour / 2, app));
        assertEquals(75, EpgCalculator.getProgress(now - hour / 6, now + hour / 2, app), 1);
        // the same programme two hours on is not live yet, one that starts then is
        shift("2");
        assertFalse(EpgCalculator.isLiveNow(now - hour / 6, now + hour / 2, app));
        assertEquals(0, EpgCalculator.getProgress(now - hour / 6, now + hour / 2, app));
        assertTrue(EpgCalculator.isLiveNow(now + 2 * hour - 1000, now + 3 * hour, app));
        // the end is not part of the programme
        shift("0");
        assertFalse(EpgCalculator.isLiveNow(now - hour, now - 1, app));
    }

    @Test
    public void epgTimesAreReadAsStoredMillisOrXmltv() {
        assertEquals(Long.valueOf(1700000000000L), EpgCalculator.parseTime("1700000000000", app));
        assertEquals(Long.valueOf(1704110400000L), EpgCalculator.parseTime("20240101120000 +0000", app));
        assertEquals(Long.valueOf(1704103200000L), EpgCalculator.parseTime("20240101120000 +0200", app));
        assertEquals(Long.valueOf(0L), EpgCalculator.parseTime("soon", app));
    }
}
