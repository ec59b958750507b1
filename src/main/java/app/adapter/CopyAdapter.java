/*
 * List adapter that always reports ten rows and inflates copy_item for each one. It binds nothing,
 * so every row shows the layout as is, whatever data the adapter holds.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tordatro.fingershipowner.R;
import com.hjq.base.BaseAdapter;
import app.base.BaseListAdapter;

public final class CopyAdapter extends BaseListAdapter<String> {

    public CopyAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public CopyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CopyViewHolder();
    }

    @Override
    public int getItemCount() {
        // Fixed count of ten (positions 0 to 9), independent of the items held by BaseListAdapter.
        return 10;
    }

    public final class CopyViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private CopyViewHolder() {
            super(R.layout.copy_item);
        }

        @Override
        public void onBindView(int position) {

        }
    }
}
