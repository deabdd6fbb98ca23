/*
 * Holds one intro picture: newInstance puts the drawable resource id into the arguments, and
 * onCreateView reads it back to fill an ImageView.
 */
package cn.sylarel.xinangou.app.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sylarel.xinangou.app.main.R;

/**
 * One intro slide: a full-screen picture.
 */
public class SlideFragment extends Fragment {
    private static final String KEY_DRAWABLE = "drawable";

    public static SlideFragment newInstance(int drawable) {
        // Arguments survive the framework recreating the fragment through its no-argument
        // constructor, which a constructor parameter would not.
        Bundle args = new Bundle();
        args.putInt(KEY_DRAWABLE, drawable);
        SlideFragment fragment = new SlideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root must be an ImageView or this cast fails; false leaves adding the view
        // to the fragment manager.
        ImageView view = (ImageView) inflater.inflate(R.layout.fragment_intro, container, false);
        view.setImageResource(getArguments().getInt(KEY_DRAWABLE));
        return view;
    }
}
