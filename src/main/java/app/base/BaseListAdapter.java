/*
 * Backs a RecyclerView with a List that the caller hands over. setData keeps that very reference
 * and redraws every row, addItem appends and announces only the new row, and the count reads zero
 * while no list is set.
 */
package app.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over a list of items.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    private List<T> mData;

    public BaseListAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void addItem(T item) {
        if (mData == null) {
            // Created lazily so that addItem works before any setData.
            mData = new ArrayList<>();
        }
        mData.add(item);
        notifyItemInserted(mData.size() - 1);
    }
}
