// A stand-in for the SlimAdapter library's SlimAdapter, written for this project from its callers.
package net.idik.lib.slimadapter;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter whose rows are laid out by the layout registered for the row's class and
 * filled by that class's injector.
 */
public class SlimAdapter extends RecyclerView.Adapter<SlimAdapter.Holder> {
    private final List<Class<?>> mTypes = new ArrayList<>();
    private final List<Integer> mLayouts = new ArrayList<>();
    private final List<SlimInjector> mInjectors = new ArrayList<>();
    private List<?> mData = new ArrayList<>();
    private boolean mDiff;

    public static SlimAdapter create() {
        return new SlimAdapter();
    }

    /** The row class is the injector's type argument (Object when it can't be read). */
    public <T> SlimAdapter register(int layoutRes, SlimInjector<T> injector) {
        Class<?> type = Object.class;
        for (Type t : injector.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == SlimInjector.class) {
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    type = (Class<?>) arg;
                }
            }
        }
        mTypes.add(type);
        mLayouts.add(layoutRes);
        mInjectors.add(injector);
        return this;
    }

    public SlimAdapter enableDiff() {
        mDiff = true;
        return this;
    }

    public SlimAdapter attachTo(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
        return this;
    }

    /** Replaces the rows with a copy of data; with diff on, only the changed rows are redrawn. */
    public void updateData(List<?> data) {
        final List<?> oldData = mData;
        final List<?> newData = data == null ? new ArrayList<>() : new ArrayList<>(data);
        mData = newData;
        if (!mDiff) {
            notifyDataSetChanged();
            return;
        }
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldData.size();
            }

            @Override
            public int getNewListSize() {
                return newData.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return oldData.get(oldPosition) == newData.get(newPosition);
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return oldData.get(oldPosition).equals(newData.get(newPosition));
            }
        }).dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mData.get(position);
        for (int i = 0; i < mTypes.size(); i++) {
            if (mTypes.get(i).isInstance(item)) {
                return i;
            }
        }
        throw new IllegalStateException("No layout registered for " + item.getClass().getName());
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(mLayouts.get(viewType), parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        mInjectors.get(holder.getItemViewType()).onInject(mData.get(position), holder);
    }

    public static class Holder extends RecyclerView.ViewHolder implements IViewInjector {
        Holder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public <V extends View> IViewInjector with(int id, Action<V> action) {
            action.action((V) itemView.findViewById(id));
            return this;
        }

        @Override
        public IViewInjector text(int id, CharSequence text) {
            ((TextView) itemView.findViewById(id)).setText(text);
            return this;
        }

        @Override
        public IViewInjector clicked(int id, View.OnClickListener listener) {
            itemView.findViewById(id).setOnClickListener(listener);
            return this;
        }
    }
}
