/*
 * Supplies the slider's pages, one PageFragment per page. Each fragment gets either a full image
 * path under the branding folder or one of two bundled drawable ids. Which mode applies depends on
 * whether the adapter holds a list of file names.
 */
package com.vuforia.samples.slider;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pkpopup.nurseryterm.R;
import com.vuforia.samples.util.AppConstant;

import java.util.ArrayList;

public class TestFragmentAdapter extends FragmentStatePagerAdapter {

    ArrayList<String> _imagePaths;
    Integer[] resIds;

    public TestFragmentAdapter(FragmentActivity fa, ArrayList<String> imagePath) {
        super(fa.getSupportFragmentManager());
        this._imagePaths = imagePath;
    }

    /**
     * imagePath is not stored, so _imagePaths stays null and every page uses drawable ids. resIds
     * only sets the page count.
     */
    public TestFragmentAdapter(FragmentActivity fa, ArrayList<String> imagePath, Integer[] resIds) {
        super(fa.getSupportFragmentManager());
        this.resIds = resIds;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new PageFragment();
        Bundle args = new Bundle();
        if (_imagePaths != null) {
            // The file name is appended directly to the folder constant, with no separator added
            // here.
            args.putString("path", AppConstant.BRANDING_ROOT_FOLDER_IMAGE + _imagePaths.get(position));
        } else {
            // Position 0 shows image_1 and every later position shows image_2, whatever resIds
            // contains.
            args.putInt("res", position == 0 ? R.drawable.image_1 : R.drawable.image_2);
        }
        fragment.setArguments(args);
        
        return fragment;
    }
    
    @Override
    public int getCount() {
        return _imagePaths == null ? resIds.length : _imagePaths.size();
    }
}
