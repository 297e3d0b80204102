/*
 * Draws one month as a grid of TextViews built in code: a strip with the month name, a row of day
 * names, then week rows from Monday to Sunday. Each day's colour follows the stored settings for
 * red weekdays, holidays and lightened past days, resolved through the theme's attributes, and
 * today gets a background. The grid is rebuilt on every resume, so changes made on the settings
 * screen show on return.
 */
package ru.ixbetro.calendarius;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class MonthFragment extends Fragment {
    /** The strip colours of the climate theme: winter, spring, summer, autumn. */
    private static final int[] SEASONS = {0xFF1976D2, 0xFF388E3C, 0xFFF57C00, 0xFF8D6E63};
    /** The fixed-date public holidays, month-day. */
    private static final List<String> RUSSIA = List.of("01-01", "01-02", "01-03", "01-04", "01-05", "01-06",
            "01-07", "01-08", "02-23", "03-08", "05-01", "05-09", "06-12", "11-04");
    /**
     * Entries are in the MM-dd form that isHoliday cuts from LocalDate.toString.
     */
    private static final List<String> BELARUS = List.of("01-01", "01-02", "01-07", "03-08", "05-01", "05-09",
            "07-03", "11-07", "12-25");

    public MonthFragment() {
        super(R.layout.fragment_month);
    }

    static MonthFragment newInstance(int year, int month) {
        MonthFragment fragment = new MonthFragment();
        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", month);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        fill();
    }

    @Override
    public void onResume() {
        super.onResume();
        fill();
    }

    private void fill() {
        LinearLayout root = (LinearLayout) requireView();
        // On first display fill runs from onViewCreated and again from onResume; clearing first
        // keeps the second pass from adding a second grid.
        root.removeAllViews();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(requireContext());
        int month = requireArguments().getInt("month");
        LocalDate first = LocalDate.of(requireArguments().getInt("year"), month, 1);
        LocalDate today = LocalDate.now();

        TextView strip = cell(getResources().getStringArray(R.array.month_names)[month - 1],
                color(R.attr.colorStripText));
        strip.setBackgroundColor(stripColor(settings.getString("theme", "classic"), month));
        root.addView(strip, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout row = row(root);
        for (String name : getResources().getStringArray(R.array.day_names)) {
            row.addView(cell(name, color(R.attr.colorRegularDay)));
        }

        Set<String> redDays = settings.getStringSet("full_days", Collections.emptySet());
        String country = settings.getString("holidays", "none");
        boolean lightenPast = settings.getBoolean("lighten_past", true);
        row = row(root);
        // Day-of-week values run from 1 for Monday to 7 for Sunday, so a month starting on a
        // Thursday (4) gets three blank cells and its 1 lands in column 3.
        for (int column = 1; column < first.getDayOfWeek().getValue(); column++) {
            row.addView(cell("", 0));
        }
        for (LocalDate day = first; day.getMonthValue() == month; day = day.plusDays(1)) {
            // A new row opens only when a day needs it, so no empty row trails the month.
            if (row.getChildCount() == 7) {
                row = row(root);
            }
            // full_days holds weekday numbers 1 to 7 as strings.
            boolean red = redDays.contains(String.valueOf(day.getDayOfWeek().getValue()))
                    || isHoliday(country, day);
            boolean past = lightenPast && day.isBefore(today);
            TextView cell = cell(String.valueOf(day.getDayOfMonth()), color(red
                    ? (past ? R.attr.colorWeekendPast : R.attr.colorWeekend)
                    : (past ? R.attr.colorRegularDayPast : R.attr.colorRegularDay)));
            if (day.equals(today)) {
                cell.setBackgroundColor(color(R.attr.colorTodayBg));
            }
            row.addView(cell);
        }
    }

    private static boolean isHoliday(String country, LocalDate day) {
        String monthDay = day.toString().substring(5);
        // Country values other than russia and belarus give no holidays.
        return country.equals("russia") ? RUSSIA.contains(monthDay) : country.equals("belarus")
                && (BELARUS.contains(monthDay) || day.equals(radunitsa(day.getYear())));
    }

    /** The ninth day after Orthodox Easter: the Julian computus, moved to the Gregorian calendar. */
    private static LocalDate radunitsa(int year) {
        // For 2024: year % 19 is 10, so d is 25; year % 4 is 0 and year % 7 is 1, so e is 6;
        // julianDays is 145, giving month 4 and day 22, the Julian 22 April.
        int d = (19 * (year % 19) + 15) % 30;
        int e = (2 * (year % 4) + 4 * (year % 7) - d + 34) % 7;
        int julianDays = d + e + 114;
        LocalDate easter = LocalDate.of(year, julianDays / 31, julianDays % 31 + 1);
        // year / 100 - year / 400 - 2 is the Julian-Gregorian gap, 13 days through 2099 and 14
        // after. So 22 April becomes 5 May, and nine more days give 14 May.
        return easter.plusDays(year / 100 - year / 400 - 2 + 9);
    }

    private int stripColor(String theme, int month) {
        // Climate: month % 12 / 3 maps December to February to 0, March to May to 1, and so on.
        // Spectrum steps the hue by 30 degrees, from 0 for January. Any other theme uses
        // colorStrip.
        return theme.equals("climate") ? SEASONS[month % 12 / 3] : theme.equals("spectrum")
                ? Color.HSVToColor(new float[]{(month - 1) * 30f, 0.7f, 0.8f}) : color(R.attr.colorStrip);
    }

    private int color(int attr) {
        TypedValue value = new TypedValue();
        requireContext().getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    private LinearLayout row(LinearLayout root) {
        LinearLayout row = new LinearLayout(requireContext());
        // A weight sum of 7, with cells of weight 1 and width 0, gives each cell a seventh of the
        // row, so a short last row keeps its columns aligned.
        row.setWeightSum(7);
        root.addView(row);
        return row;
    }

    private TextView cell(String text, int color) {
        TextView cell = new TextView(requireContext());
        cell.setText(text);
        cell.setTextColor(color);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 16, 0, 16);
        cell.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }
}
