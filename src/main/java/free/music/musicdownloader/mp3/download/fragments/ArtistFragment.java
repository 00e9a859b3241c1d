/*
 * Shows a fixed list of artists in a RecyclerView and passes taps on them to the hosting activity.
 * The host is kept as the click listener in onAttach. onViewCreated then fills the list and builds
 * the adapter, in that order, because the adapter takes the list when it is constructed. Each tap
 * logs an analytics event before the host's handler is called with the tapped artist and its
 * position.
 */
package free.music.musicdownloader.mp3.download.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import free.music.musicdownloader.mp3.download.R;
import free.music.musicdownloader.mp3.download.adapters.ArtistAdapter;
import free.music.musicdownloader.mp3.download.ads.FBTracking;
import free.music.musicdownloader.mp3.download.inters.IOntemArtistClick;
import free.music.musicdownloader.mp3.download.models.Artist;

import java.util.ArrayList;
import java.util.List;

public class ArtistFragment extends Fragment {
    private RecyclerView rcvArtist;
    /**
     * The host activity, held as the listener that receives artist taps. It is assigned in
     * onAttach and never cleared in this class.
     */
    private IOntemArtistClick mIOntemArtistClick;
    /**
     * Rebuilt from scratch by initArtist every time the view is created, so it always holds the
     * same entries in the same order.
     */
    private List<Artist> mArtistList;
    private ArtistAdapter mArtistAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host activity implements
        // IOntemArtistClick, so any activity that hosts this fragment must implement it.
        mIOntemArtistClick = (IOntemArtistClick) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_artist, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initArtist has to run first because initView hands mArtistList to the adapter
        // constructor. In the other order the adapter would receive null.
        initArtist();
        initView(view);
    }

    private void initArtist() {
        // Entries keep their insertion order, so the first one added sits at index 0 and the last
        // of the 21 at index 20.
        mArtistList = new ArrayList<>();
        mArtistList.add(new Artist("Ed Sheeran", "https://yt3.ggpht.com/a8lkmUdO-LzrLZJdQFCFlFtQG5lE8oqRYrTd3zlSUe6REwWZ0xvye032yWIdn3a4gRXPvFDaYw=s176-c-k-c0xffffffff-no-nd-rj", "PLaq655wqcKDnUvTOizhqwNCiiF_grL1vh"));
        mArtistList.add(new Artist("Camila Cabello", "https://yt3.ggpht.com/iSFOYkTcZrTt7tEDVRPgjkWFlQS0QiEmVKBk6a6lqT5VPVUmDZFnJ_xH8sk6iL9b8eB8JgRwLiw=s176-c-k-c0xffffffff-no-nd-rj", "PL8Gifh-G6-cuWy7eBpySd0nSZndh4BFbw"));
        mArtistList.add(new Artist("Ariana Grande ", "https://yt3.ggpht.com/PpMq8CgOFP_CBs3qwu1rpvvfBN7LuSrcNlfMeTC922I2TdDVTOTaUo4GV7pfqAa9-bH7rpFglw=s176-c-k-c0xffffffff-no-nd-rj", "PLFO0esT_hEQSS4vqO1nh5i6TRyIvsMXAN"));
        mArtistList.add(new Artist("Khalid", "https://yt3.ggpht.com/LrPjkR5P8n6PSPoop_RUdPARu1WpEHOSilqgGpMk4sg3K8nHpp_biYS-8iuT4eOf468_ge0=s176-c-k-c0xffffffff-no-nd-rj", "PLedovvx3ekTA9Z9PK352SF-sYvsWoTdNW"));
        mArtistList.add(new Artist("Taylor Swift", "https://yt3.ggpht.com/xkVSy14f5nbkoj2BXw171P5oMlQ7W8krj1g6U8L90wq_gv1-MfTkIgWNuHN_m-WanH5TeP_z=s176-c-k-c0xffffffff-no-nd-rj", "PL1CbxROoA2JiVzg9zu_AkVHZR9S8mHhzh"));
        mArtistList.add(new Artist("Melanie Martinez", "https://yt3.ggpht.com/0gm2co_0s8ykhxI4ltt4FVj5HX9MdPkoTZ5CIwkf8ySJSeCsntN-h6Tca4yhvOxHQc29x-YHYA=s176-c-k-c0xffffffff-no-nd-rj", "PLxaOLAMRoxjdzpJ1XP9yQXO-WnIQxgzym"));
        mArtistList.add(new Artist("Bruno Mars", "https://yt3.ggpht.com/shjkIAV52KIXbQT8EbaNSTxkjhCGCrnfMBDz51NzW1MqPA0rduMST9OkllvjpZAdVwvu5YgI=s176-c-k-c0xffffffff-no-nd-rj", "PLI6Wzy3GVpd7ePeUKE-E4YhSYvbFYNRXN"));
        mArtistList.add(new Artist("Lil Nas X", "https://yt3.ggpht.com/4ak2ZOuyw22wp6Kzd3GoEcEHclfDq9crI-BA5eaE369RuEPM7JGxG1JjZ3VlanHn17m4C8uC=s176-c-k-c0xffffffff-no-nd-rj", "PLbNKjAnSNvqpoLg3zu5xUDQKv0-vEf5PA"));
        mArtistList.add(new Artist("Sam Smith", "https://yt3.ggpht.com/K4yWgSLDdUKQgviTBjns32DjKPOEukNCzmMCqFDemV9nBhaqfN4xcHXyPvWVtgqWcBzt9mYC7DI=s176-c-k-c0xffffffff-no-nd-rj", "PLluhO3FgxrHs34ChxEKveeSL3QRQLvscV"));
        mArtistList.add(new Artist("Halsey", "https://yt3.ggpht.com/9LPOGWKjT35FeUO7R1cqSaluDlaz8cg-VLRr3SFVurBhZ9nJqloTz2FHT0RxPRfZyb08jD7SWkk=s176-c-k-c0xffffffff-no-nd-rj", "PLPTfS_fGz4GKRcjP5BT0gYR8QcQCPcdzh"));
        mArtistList.add(new Artist("Maroon 5", "https://yt3.ggpht.com/yfp1XMtH6U90AG2DKScZguz8Gl0Spbha-WcgTpsAczXsZAGEJQFKoQjxSVhREcAZ9C7CqGW4lKI=s176-c-k-c0xffffffff-no-nd-rj", "PLIXR_3Q6owLZfSuihTnxMF8JRGPzX8Kon"));
        mArtistList.add(new Artist("Coldplay", "https://yt3.ggpht.com/B2OLkx0PSTVT9H6PH3N4khf4Jfz0syFNxA71pGd2rZNyN43T_jdkwDifsydxe5dTyxFfAo5T4w=s176-c-k-c0xffffffff-no-nd-rj", "PLzyYbaYKbahnDKc2MS0TEl7kGD2LIMr2F"));
        mArtistList.add(new Artist("Imagine Dragons", "https://yt3.ggpht.com/-XQ8jHn_BGJ_GF0HqztW6aVX29v417mr-P4TfeqkUbEQWbzTYE8M7uo9ovGq3Cermao02Iw-hA=s176-c-k-c0xffffffff-no-nd-rj", "PL9LUD5Kp855IUocbAjUd6Du9UmvZrbKk7"));
        mArtistList.add(new Artist("Drake", "https://yt3.ggpht.com/8c9-zDTt91fyUVrH7lrNmGEPPxJniFpHYKdGvy_MBH5HzS_72Qcy7feMC9IVuUErnHNG9Bm7uxA=s176-c-k-c0xffffffff-no-nd-rj", "PL4TrGu5rwzH8GrqIfT69XBI7ytPiPSu-f"));
        mArtistList.add(new Artist("Justin Bieber", "https://yt3.ggpht.com/5c37Gq4Y691jSgt16Y84cnfnMbwRNIIvLdNKwgZ1ACwdo5x9oIJH414gb3Z_ui3jwU6QCC8dPw=s176-c-k-c0xffffffff-no-nd-rj", "PL7cJWYlMnhfxKAbFqMBItmVmjZGCmxhIp"));
        mArtistList.add(new Artist("Beyoncé", "https://yt3.ggpht.com/MAtrLN3dhPojipjq9TFfj8Vt822I78nJVZYhGLB_5XG4UWTrfOVWi9x-NdnTy0fGapfT8tb0kg=s176-c-k-c0xffffffff-no-nd-rj", "PLgXJI_F2zukKbzkBy1iTUsSdEWcWJHIIm"));
        mArtistList.add(new Artist("Kanye West", "https://yt3.ggpht.com/HU1_47yt2Pu2GnvXqF54IEQRDhW735Omzw0XdU8livviHGhnRncK0avJKCVZ-jDEzvEnnrHt6g=s176-c-k-c0xffffffff-no-nd-rj", "PLXu_cA-xfxWuJ03QYsdijfMVDRWVv0htk"));
        mArtistList.add(new Artist("J. Cole", "https://yt3.ggpht.com/L2VO8x_vD4Q9nrUWNrDewjL322v4KsoUAXb8UF15MqAA-vPatERyS_tsbMyzCg-iAGE2nGCufw=s176-c-k-c0xffffffff-no-nd-rj", "PL5ae7GWZduvMMPE8_A_xKQ5XCXkObkKWb"));
        mArtistList.add(new Artist("Eminem", "https://yt3.ggpht.com/YzVclGwXIGNcIsu4u3FT9JWHfdPxSd5YlqeWaJCzPfM8IWlBU4AnGSj4p1Flx4sQyLZFifKdYQ=s176-c-k-c0xffffffff-no-nd-rj", "PLC0w3lEHx2SF3NsbnqnLbWBWyF_3g0cjZ"));
        mArtistList.add(new Artist("Ana Vilela", "https://yt3.ggpht.com/a-/AAuE7mCUm9cZ5P2Zh1QHclnsVjbhUuL4x4m5VKCK58ldRg=s88-c-k-c0xffffffff-no-nd-rj", "PLHO0FLmAVDnMB2jrordvgom_pHJmdVJ3q"));
        mArtistList.add(new Artist("Canal KondZilla", "https://yt3.ggpht.com/a/AGF-l7-yDi06ROcOe64yy81sU0pFKJUr7pyqyxXAgg=s88-c-k-c0xffffffff-no-rj-mo", "PL_aVPf4pqPvnXM2pPMjldSmnAQKGhz7XU"));
    }

    private void initView(View view) {
        // Looks up the RecyclerView inside the inflated fragment_artist layout. The id has to
        // exist there, or the setAdapter call below fails.
        rcvArtist = view.findViewById(R.id.rcv_artist);
        // The anonymous listener wraps the host's listener, so logging always happens first and
        // the same artist and position are then passed on.
        mArtistAdapter = new ArtistAdapter(mArtistList, getContext(), new IOntemArtistClick() {
            @Override
            public void onItemArtistClick(Artist artist, int position) {
                // The event is logged before the null check, so it is recorded even if no host
                // listener is set.
                FBTracking.getInstance(getContext()).logEvent("click_artist");
                // The artist and position reach the host exactly as the adapter reported them.
                if (mIOntemArtistClick != null) mIOntemArtistClick.onItemArtistClick(artist, position);

            }
        });
        // A new adapter is created every time the view is created, replacing any adapter from an
        // earlier view of this fragment.
        rcvArtist.setAdapter(mArtistAdapter);
        mArtistAdapter.notifyDataSetChanged();
    }
}
