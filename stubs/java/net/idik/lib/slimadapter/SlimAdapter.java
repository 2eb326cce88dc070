// Stand-in for SlimAdapter (net.idik.lib.slimadapter): a RecyclerView adapter that keeps one row layout + SlimInjector
// per data type (found from the injector's type argument), binds each item through its injector, and holds the data list.
package net.idik.lib.slimadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.idik.lib.slimadapter.viewinjector.DefaultViewInjector;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SlimAdapter extends RecyclerView.Adapter<SlimAdapter.SlimViewHolder> {

    private final List<Class<?>> mTypes = new ArrayList<>();
    private final List<Integer> mLayouts = new ArrayList<>();
    private final List<SlimInjector> mInjectors = new ArrayList<>();
    private List mData;

    protected SlimAdapter() {
    }

    public static SlimAdapter create() {
        return new SlimAdapter();
    }

    public <T> SlimAdapter register(int layoutRes, SlimInjector<T> injector) {
        mTypes.add(injectedType(injector));
        mLayouts.add(layoutRes);
        mInjectors.add(injector);
        return this;
    }

    private static Class<?> injectedType(SlimInjector<?> injector) {
        for (Type type : injector.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == SlimInjector.class) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
                if (arg instanceof ParameterizedType && ((ParameterizedType) arg).getRawType() instanceof Class) {
                    return (Class<?>) ((ParameterizedType) arg).getRawType();
                }
            }
        }
        // a lambda keeps no type argument: it takes any item
        return Object.class;
    }

    public SlimAdapter attachTo(RecyclerView... recyclerViews) {
        for (RecyclerView recyclerView : recyclerViews) {
            recyclerView.setAdapter(this);
        }
        return this;
    }

    public SlimAdapter updateData(List<?> data) {
        mData = data;
        notifyDataSetChanged();
        return this;
    }

    public List getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mData.get(position);
        Class<?> itemClass = item == null ? Object.class : item.getClass();
        int index = mTypes.indexOf(itemClass);
        if (index >= 0) {
            return index;
        }
        for (int i = 0; i < mTypes.size(); i++) {
            if (mTypes.get(i).isAssignableFrom(itemClass)) {
                return i;
            }
        }
        throw new IllegalStateException("SlimAdapter: no injector registered for " + itemClass.getName());
    }

    @Override
    public SlimViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(mLayouts.get(viewType), parent, false);
        return new SlimViewHolder(itemView, mInjectors.get(viewType));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(SlimViewHolder holder, int position) {
        holder.injector.onInject(mData.get(position), holder.viewInjector);
    }

    public static class SlimViewHolder extends RecyclerView.ViewHolder {
        final SlimInjector injector;
        final DefaultViewInjector viewInjector;

        SlimViewHolder(View itemView, SlimInjector injector) {
            super(itemView);
            this.injector = injector;
            this.viewInjector = new DefaultViewInjector(itemView);
        }
    }
}
