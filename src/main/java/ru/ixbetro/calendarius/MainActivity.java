/*
 * Launch screen: a pager of CalendarFragments, one per year from FIRST_YEAR over YEARS pages (1900
 * to 2199), opened on the current year. Before the activity is built, it seeds the stored settings
 * with the XML defaults and applies the stored dark mode.
 */
package ru.ixbetro.calendarius;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.time.LocalDate;

public class MainActivity extends AppCompatActivity {
    static final int FIRST_YEAR = 1900;
    static final int YEARS = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // With readAgain false, the defaults are written only once, so values the user has already
        // saved are kept.
        PreferenceManager.setDefaultValues(this, R.xml.root_preferences, false);
        // This runs before super.onCreate so that the activity is created in that night mode.
        SettingsActivity.applyDarkMode(PreferenceManager.getDefaultSharedPreferences(this).getString("darkmode", "system"));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager2 years = findViewById(R.id.viewpager_year);
        years.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return YEARS;
            }

            @Override
            public Fragment createFragment(int position) {
                return CalendarFragment.newInstance(FIRST_YEAR + position);
            }
        });
        // The page is the year minus FIRST_YEAR, e.g. 2030 gives page 130.
        years.setCurrentItem(LocalDate.now().getYear() - FIRST_YEAR, false);
    }
}
