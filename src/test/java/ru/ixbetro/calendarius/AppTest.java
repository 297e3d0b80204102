/*
 * Robolectric tests that start the app from its launcher intent and check the screens it builds.
 * JUnit makes a new instance per test, so each test gets its own activity, already through
 * setup(). Helpers turn both pagers to a month, find a day's cell by grid arithmetic, and save
 * settings then pause and resume the activity so the month grids rebuild. Colour checks compare
 * against the colour resources that the theme attributes are expected to resolve to.
 */
package ru.ixbetro.calendarius;

import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO;
import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES;
import static androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final LocalDate today = LocalDate.now();
    private final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
            RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("ru.ixbetro.calendarius")).setup();

    @Test
    public void everyFieldOfBothRClassesNamesItsResource() throws Exception {
        Resources resources = main.get().getResources();
        // The type check skips int[] fields such as the styleable arrays.
        for (Class<?> r : new Class<?>[]{R.class, androidx.fragment.ktx.R.class}) {
            for (Class<?> type : r.getDeclaredClasses()) {
                for (Field field : type.getDeclaredFields()) {
                    String name = field.getName(), typeName = type.getSimpleName();
                    if (field.getType() != int.class) {
                        continue;
                    }
                    int id = field.getInt(null);
                    if (typeName.equals("styleable")) {
                        // A styleable index field is named Array_attr; its int is a position in
                        // the int[] field Array, which yields the attribute's id, and an android_
                        // prefix on the attribute part is dropped.
                        String array = name.substring(0, name.indexOf('_'));
                        id = ((int[]) type.getField(array).get(null))[id];
                        typeName = "attr";
                        name = name.substring(array.length() + 1).replaceFirst("^android_", "");
                    }
                    assertEquals(field.getName(), typeName, resources.getResourceTypeName(id));
                    // For style fields, underscores turn back into the dots of the resource name;
                    // for other types the space replacement changes nothing.
                    assertEquals(name.replace(typeName.equals("style") ? '_' : ' ', '.'), resources.getResourceEntryName(id));
                }
            }
        }
    }

    @Test
    public void launcherOpensTheMainScreenAtThisYearAndMonth() {
        assertNotNull(main.get().findViewById(R.id.main_root));
        assertEquals(String.valueOf(today.getYear()), ((TextView) main.get().findViewById(R.id.textview_year)).getText());
        assertEquals(today.getMonthValue() - 1, ((ViewPager2) main.get().findViewById(R.id.viewpager_month)).getCurrentItem());
    }

    /** Turns the pagers to the month, as a swipe would, and gives the MonthFragment's view. */
    private LinearLayout month(int year, int month) {
        ((ViewPager2) main.get().findViewById(R.id.viewpager_year)).setCurrentItem(year - MainActivity.FIRST_YEAR, false);
        // Idling the main looper lets the pager's fragment transactions finish before the fragment
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentStateAdapter tags each fragment with f plus its item id, which here is the
        // position: 2024 is f124 and February is f1.
        Fragment calendar = main.get().getSupportFragmentManager().findFragmentByTag("f" + (year - MainActivity.FIRST_YEAR));
        ((ViewPager2) calendar.requireView().findViewById(R.id.viewpager_month)).setCurrentItem(month - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        return (LinearLayout) calendar.getChildFragmentManager().findFragmentByTag("f" + (month - 1)).requireView();
    }

    private static TextView cell(LinearLayout month, int row, int column) {
        // Row 0 is the name strip and row 1 the day names, so weeks start at row 2.
        return (TextView) ((LinearLayout) month.getChildAt(row)).getChildAt(column);
    }

    private TextView day(LocalDate date) {
        // This is the date's index among the week cells, blanks included. For 23 February 2024, a
        // month starting on Thursday (4), it is 25, giving row 5, column 4, a Friday.
        int column = date.withDayOfMonth(1).getDayOfWeek().getValue() - 2 + date.getDayOfMonth();
        TextView cell = cell(month(date.getYear(), date.getMonthValue()), 2 + column / 7, column % 7);
        // Checking the text guards the arithmetic against landing on the wrong cell.
        assertEquals(String.valueOf(date.getDayOfMonth()), cell.getText());
        return cell;
    }

    private void assertDay(int color, int year, int month, int day) {
        assertEquals(main.get().getColor(color), day(LocalDate.of(year, month, day)).getCurrentTextColor());
    }

    private int strip(int month) {
        // setBackgroundColor leaves a ColorDrawable, whose colour is read back.
        return ((ColorDrawable) month(2024, month).getChildAt(0).getBackground()).getColor();
    }

    /** Saves the settings and brings the calendar back, as after the settings screen. */
    private void change(SharedPreferences.Editor edit) {
        edit.commit();
        // Pausing and resuming reaches MonthFragment.onResume, which rebuilds the grids from the
        // committed values.
        main.pause().resume();
    }

    @Test
    public void monthOfAKnownYear() {
        LinearLayout february = month(2024, 2);
        assertEquals("February", ((TextView) february.getChildAt(0)).getText());
        assertEquals("Mo", cell(february, 1, 0).getText());
        assertEquals("Su", cell(february, 1, 6).getText());
        assertEquals("1", cell(february, 2, 3).getText());
        assertEquals(7, february.getChildCount());
        // Three blanks and 29 days make 32 cells: four full weeks and a last row of 4, so 2 header
        // rows plus 5 give 7 children.
        assertEquals(4, ((LinearLayout) february.getChildAt(6)).getChildCount());
    }

    @Test
    public void redDays() {
        // With lightening off, only red and black remain to tell apart.
        change(settings.edit().putBoolean("lighten_past", false));
        assertDay(R.color.red, 2024, 2, 3);
        assertDay(R.color.black, 2024, 2, 5);
        assertDay(R.color.black, 2024, 2, 23);

        // Now only Mondays are red, and Russia's fixed holidays add 23 February and 4 November.
        change(settings.edit().putStringSet("full_days", Set.of("1")).putString("holidays", "russia"));
        assertDay(R.color.black, 2024, 2, 3);
        assertDay(R.color.red, 2024, 2, 5);
        assertDay(R.color.red, 2024, 2, 23);
        assertDay(R.color.red, 2025, 11, 4);

        change(settings.edit().putString("holidays", "belarus"));
        // This date is Radunitsa as traced in radunitsa; 4 November is not on the Belarusian list.
        assertDay(R.color.red, 2024, 5, 14);
        assertDay(R.color.red, 2024, 7, 3);
        assertDay(R.color.black, 2025, 11, 4);
    }

    @Test
    public void pastDaysLightenOnlyWithTheSettingAndTodayStandsOnItsColour() {
        // These checks rely on 2024 lying before today and next year lying after it.
        assertDay(R.color.light_red, 2024, 2, 3);
        assertDay(R.color.gray, 2024, 2, 5);
        assertDay(R.color.black, today.getYear() + 1, 2, 5);
        assertEquals(main.get().getColor(R.color.light_gray), ((ColorDrawable) day(today).getBackground()).getColor());
        change(settings.edit().putBoolean("lighten_past", false));
        assertDay(R.color.black, 2024, 2, 5);
    }

    @Test
    public void stripColourOfEachTheme() {
        assertEquals(main.get().getColor(R.color.red), strip(1));
        change(settings.edit().putString("theme", "climate"));
        // January and December both fall in winter; one month from each season gives four distinct
        // colours.
        assertEquals(strip(1), strip(12));
        assertEquals(4, Set.of(strip(1), strip(4), strip(7), strip(10)).size());
        change(settings.edit().putString("theme", "spectrum"));
        float[] hsv = new float[3];
        for (int month = 1; month <= 12; month++) {
            Color.colorToHSV(strip(month), hsv);
            // The hue is checked to within a degree, since it is recovered from 8-bit channels.
            assertEquals(30f * (month - 1), hsv[0], 1f);
        }
    }

    /** Clicks the settings button of the year screen and gives the settings screen that it starts. */
    private PreferenceFragmentCompat openSettings() {
        main.get().findViewById(R.id.imagebutton_settings).performClick();
        // Robolectric records started intents instead of launching them, so the settings activity
        // is built from that intent after the main one is paused, as leaving it would do.
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        main.pause();
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        return (PreferenceFragmentCompat) screen.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    @Test
    public void settingsOpenFromTheYearScreenAndShowOnTheMonthWhenTheCalendarResumes() {
        PreferenceFragmentCompat screen = openSettings();
        for (String key : new String[]{"darkmode", "lighten_past", "holidays", "full_days"}) {
            assertNotNull(key, screen.findPreference(key));
        }
        ListPreference theme = screen.findPreference("theme");
        assertArrayEquals(new String[]{"Classic", "Climate", "Spectrum"}, theme.getEntries());
        assertArrayEquals(new String[]{"classic", "climate", "spectrum"}, theme.getEntryValues());
        // setValue stores climate; resuming the paused calendar then rebuilds January's strip in
        // the winter colour.
        theme.setValue("climate");
        main.resume();
        assertEquals(0xFF1976D2, strip(1));
    }

    @Test
    public void darkModeSetsTheNightModeAtAChangeAndAtStart() {
        ListPreference darkmode = openSettings().findPreference("darkmode");
        // callChangeListener runs the listener without storing the value.
        darkmode.callChangeListener("on");
        assertEquals(MODE_NIGHT_YES, getDefaultNightMode());
        darkmode.callChangeListener("off");
        assertEquals(MODE_NIGHT_NO, getDefaultNightMode());
        darkmode.callChangeListener("system");
        assertEquals(MODE_NIGHT_FOLLOW_SYSTEM, getDefaultNightMode());
        settings.edit().putString("darkmode", "on").commit();
        // A new MainActivity reads the stored on value and applies it before creating itself.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(MODE_NIGHT_YES, getDefaultNightMode());
    }
}
