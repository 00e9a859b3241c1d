/*
 * Supplies a view pager with fragments and tab titles kept in two parallel lists. addFragment
 * appends to both together, so index i gives a page's fragment and its title, and getCount follows
 * the fragment list.
 */
package free.music.musicdownloader.mp3.download.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> arrFrm = new ArrayList<>();
    private ArrayList<String> arrTitle = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return arrFrm.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
        arrFrm.add(fragment);
        arrTitle.add(title);
    }

    @Override
    public int getCount() {
        return arrFrm.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return arrTitle.get(position);
    }
}
