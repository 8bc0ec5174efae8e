// Stand-in for Google Play services maps (the generation with MapFragment.getMap()): a plain view,
// no tiles; its GoogleMap keeps what is put on it.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Draws no map tiles, unlike Google Play services; only info windows appear.
        map.view = new FrameLayout(inflater.getContext());
        map.view.setBackgroundColor(0xFFE8E4DC);
        return map.view;
    }

    public GoogleMap getMap() {
        return map;
    }
}
