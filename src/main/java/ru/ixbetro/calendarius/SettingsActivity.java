/*
 * Hosts the preference screen and owns the mapping from the darkmode setting to AppCompat's night
 * mode, which MainActivity also calls at start. The fragment fills the theme list's labels and
 * values in code and applies a dark-mode choice as soon as it is made.
 */
package ru.ixbetro.calendarius;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

public class SettingsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        // After recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.settings, new SettingsFragment()).commit();
        }
    }

    /** Sets AppCompat's night mode for a value of the darkmode setting: off, on or system. */
    static void applyDarkMode(String value) {
        // Any other value, null included, follows the system.
        AppCompatDelegate.setDefaultNightMode("off".equals(value) ? AppCompatDelegate.MODE_NIGHT_NO
                : "on".equals(value) ? AppCompatDelegate.MODE_NIGHT_YES
                : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);
            ListPreference theme = findPreference("theme");
            theme.setEntries(new CharSequence[]{getString(R.string.color_theme_classic),
                    getString(R.string.color_theme_climate), getString(R.string.color_theme_spectrum)});
            // These values must match the strings that MonthFragment.stripColor compares against.
            theme.setEntryValues(new CharSequence[]{"classic", "climate", "spectrum"});
            findPreference("darkmode").setOnPreferenceChangeListener((preference, value) -> {
                applyDarkMode((String) value);
                // Returning true lets the preference store the new value.
                return true;
            });
        }
    }
}
