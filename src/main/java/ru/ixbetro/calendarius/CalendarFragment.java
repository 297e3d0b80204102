/*
 * Shows one year: the year in the header, a button that starts the settings screen, and a pager of
 * twelve MonthFragments built from the year argument. For the current year the pager opens on
 * today's month; for any other year it opens on January.
 */
package ru.ixbetro.calendarius;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.time.LocalDate;

public class CalendarFragment extends Fragment {
    public CalendarFragment() {
        super(R.layout.fragment_calendar);
    }

    /**
     * The year is kept in the arguments bundle, so a fragment the system recreates through the
     * no-argument constructor still knows its year.
     */
    static CalendarFragment newInstance(int year) {
        CalendarFragment fragment = new CalendarFragment();
        Bundle args = new Bundle();
        args.putInt("year", year);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        int year = requireArguments().getInt("year");
        ((TextView) view.findViewById(R.id.textview_year)).setText(String.valueOf(year));
        view.findViewById(R.id.imagebutton_settings).setOnClickListener(
                button -> startActivity(new Intent(requireContext(), SettingsActivity.class)));
        ViewPager2 months = view.findViewById(R.id.viewpager_month);
        months.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return 12;
            }

            @Override
            public Fragment createFragment(int position) {
                // Pager positions 0 to 11 map to months 1 to 12.
                return MonthFragment.newInstance(year, position + 1);
            }
        });
        LocalDate today = LocalDate.now();
        if (today.getYear() == year) {
            months.setCurrentItem(today.getMonthValue() - 1, false);
        }
    }
}
