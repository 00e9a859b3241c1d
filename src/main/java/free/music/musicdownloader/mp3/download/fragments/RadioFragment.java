/*
 * Fetches suggested radio stations from a remote recommendations service through Retrofit and
 * RxJava and shows them in a RecyclerView. initView starts the request on an IO thread and
 * receives the result on the main thread, where getRadioSuggest builds the adapter. Station clicks
 * go to the host context when it implements IOntemRadioSuggestClick, which onAttach checks. The
 * subscription's Disposable is kept so onDestroyView can cancel the request.
 */
package free.music.musicdownloader.mp3.download.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.musicdownloader.mp3.download.R;
import free.music.musicdownloader.mp3.download.adapters.RadioAdapterSugeggest;
import free.music.musicdownloader.mp3.download.inters.IOntemRadioSuggestClick;
import free.music.musicdownloader.mp3.download.inters.RadioServices;
import free.music.musicdownloader.mp3.download.models.radio.Radio;
import free.music.musicdownloader.mp3.download.utils.RetrofitClient;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

public class RadioFragment extends Fragment {
    private LinearLayout lnlTop;
    private TextView tvTitle;
    private RadioAdapterSugeggest mRadioAdapterNoAds;
    private RecyclerView rcvSuggest;
    /**
     * Stays null when the host does not implement the interface; clicks are then dropped.
     */
    private IOntemRadioSuggestClick mListener;
    private Retrofit mRetrofit;
    private RadioServices radioServices;
    /**
     * Set in onSubscribe once the request starts; null before that.
     */
    private Disposable mDisposable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_radio, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onDestroyView() {
        // The request ends with the view, so its answer never reaches a view that is gone.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before the view is created, so the listener is already known when the list
        // can first be clicked.
        if (context instanceof IOntemRadioSuggestClick) {
            mListener = (IOntemRadioSuggestClick) context;
        }
    }

    private void initView(View view) {
        rcvSuggest = view.findViewById(R.id.rcv_suggest);
        // The service interface is created from this client; the request runs as soon as subscribe
        // is called below.
        mRetrofit = RetrofitClient.getClient("http://recommendations.streema.com/");
        radioServices = mRetrofit.create(RadioServices.class);
        radioServices.getRadioSugest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Radio>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so onDestroyView can cancel a request that is still running.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Radio radio) {
                        getRadioSuggest(radio);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged: no retry, and the list stays without an
                        // adapter.
                        Log.e("xxx", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void getRadioSuggest(Radio radio) {
        // The adapter is built only when the response holds at least one object; a null or empty
        // answer leaves the list blank.
        if (radio != null && radio.getObjects() != null && radio.getObjects().size() > 0) {
            // The wrapper checks mListener on each click rather than once, so a missing host
            // listener never throws.
            mRadioAdapterNoAds = new RadioAdapterSugeggest(radio, getContext(), new IOntemRadioSuggestClick() {
                @Override
                public void onItemRadioClick(Radio radio, int pos) {
                    if (mListener != null) {
                        mListener.onItemRadioClick(radio, pos);
                    }
                }
            });
            // The layout manager is set together with the adapter, so it exists only after a
            // successful, non-empty response.
            rcvSuggest.setLayoutManager(new LinearLayoutManager(getContext()));
            rcvSuggest.setAdapter(mRadioAdapterNoAds);
            mRadioAdapterNoAds.notifyDataSetChanged();
        }
    }
}
