/*
 * Adapter for a list of plain strings. Each row inflates status_item and shows the string at its
 * position in its text view.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tordatro.fingershipowner.R;
import com.hjq.base.BaseAdapter;
import app.base.BaseListAdapter;

public final class StatusAdapter extends BaseListAdapter<String> {

    public StatusAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public StatusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StatusViewHolder();
    }

    public final class StatusViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        /**
         * Looked up once when the holder is created and reused on every bind, so the view tree is
         * not searched each time.
         */
        private final TextView statusText;

        private StatusViewHolder() {
            super(R.layout.status_item);

            statusText = findViewById(R.id.tv_status_text);
        }

        @Override
        public void onBindView(int position) {
            // getItem reads from the list held by BaseListAdapter, so the position must lie within
            // that list's size.
            statusText.setText(getItem(position));
        }
    }
}
