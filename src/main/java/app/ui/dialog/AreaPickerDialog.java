/*
 * Builds a bottom-sheet dialog with three RecyclerView columns, each fed by its own ColumnAdapter.
 * The constructor reads the province list once through readPorts, which falls back to an empty
 * list when the JSON is missing or cannot be parsed. Selecting a province rebuilds the city column
 * and empties the port column, selecting a city rebuilds the port column, and selecting a port
 * dismisses the dialog and reports the names. mProvince, mCity and mPorts carry the selection
 * between these steps, so a port tap relies on a city having been tapped first.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;
import com.hjq.toast.ToastUtils;
import com.tencent.mmkv.MMKV;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.PortProvinceBean;
import com.tordatro.fingershipowner.ui.model.PortCityBean;
import com.tordatro.fingershipowner.ui.model.PortNameBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.base.BaseListAdapter;

/**
 * Picks a port in three columns, province, city and port, from the port list the splash screen
 * keeps under "port_list": tapping a province lists its cities, tapping a city lists its ports,
 * tapping a port closes the dialog and reports the three names. An optional 清除 button reports
 * that the choice is to be cleared.
 */
public final class AreaPickerDialog {

    /** The MMKV key under which the splash screen stores the port list as JSON. */
    static final String PORT_LIST_KEY = "port_list";

    private AreaPickerDialog() {
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final TextView mClearView;
        private final ColumnAdapter mProvinceAdapter;
        private final ColumnAdapter mCityAdapter;
        private final ColumnAdapter mPortAdapter;

        /**
         * Read once, so the dialog does not pick up port lists stored after it is built.
         */
        private final List<PortProvinceBean> mProvinces;
        /**
         * Empty rather than null, matching the empty columns, so no row in them can be tapped
         * before a province or city is picked.
         */
        private List<PortCityBean> mCities = Collections.emptyList();
        private List<PortNameBean> mPorts = Collections.emptyList();
        private PortProvinceBean mProvince;
        private PortCityBean mCity;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.area_picker_dialog);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(AnimAction.ANIM_BOTTOM);

            mTitleView = findViewById(R.id.tv_area_picker_title);
            mClearView = findViewById(R.id.tv_area_picker_clear);
            // Each column's clicks go to its own select method with the tapped row's position,
            // which indexes the parallel bean list.
            mProvinceAdapter = column(context, R.id.rv_area_picker_province, (recyclerView, itemView, position) -> selectProvince(position));
            mCityAdapter = column(context, R.id.rv_area_picker_city, (recyclerView, itemView, position) -> selectCity(position));
            mPortAdapter = column(context, R.id.rv_area_picker_port, (recyclerView, itemView, position) -> selectPort(position));
            // onClick tells both buttons apart by their view ids.
            setOnClickListener(R.id.tv_area_picker_clear, R.id.tv_area_picker_cancel);

            mProvinces = readPorts();
            List<String> names = new ArrayList<>();
            for (PortProvinceBean province : mProvinces) {
                names.add(province.name);
            }
            mProvinceAdapter.setData(names);
            // With no stored ports the dialog still opens, showing empty columns and a toast.
            if (mProvinces.isEmpty()) {
                ToastUtils.show(R.string.area_picker_no_data);
            }
        }

        /**
         * Wires up one column: a fresh adapter, its click listener and the RecyclerView found by
         * id.
         */
        private ColumnAdapter column(Context context, int id, BaseAdapter.OnItemClickListener listener) {
            ColumnAdapter adapter = new ColumnAdapter(context);
            adapter.setOnItemClickListener(listener);
            RecyclerView recyclerView = findViewById(id);
            recyclerView.setAdapter(adapter);
            return adapter;
        }

        public Builder setTitle(CharSequence title) {
            mTitleView.setText(title);
            return this;
        }

        /** Shows the 清除 button, which closes the dialog and calls onClear. */
        public Builder setShowClear(boolean show) {
            mClearView.setVisibility(show ? View.VISIBLE : View.GONE);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        private void selectProvince(int position) {
            mProvince = mProvinces.get(position);
            mProvinceAdapter.setSelected(position);
            // A province with no city_list yields an empty city column instead of failing.
            mCities = mProvince.city_list != null ? mProvince.city_list : Collections.emptyList();
            List<String> names = new ArrayList<>();
            for (PortCityBean city : mCities) {
                names.add(city.name);
            }
            // Resets the city choice and empties the port column, so a port from the previous
            // province can't be reported with the new one.
            mCity = null;
            // NO_POSITION matches no row, so no city is highlighted.
            mCityAdapter.setSelected(RecyclerView.NO_POSITION);
            mCityAdapter.setData(names);
            mPorts = Collections.emptyList();
            mPortAdapter.setData(new ArrayList<>());
        }

        private void selectCity(int position) {
            // Positions line up with mCities because the column was built from it in the same
            // order.
            mCity = mCities.get(position);
            mCityAdapter.setSelected(position);
            mPorts = mCity.port_list != null ? mCity.port_list : Collections.emptyList();
            List<String> names = new ArrayList<>();
            for (PortNameBean port : mPorts) {
                names.add(port.port_name);
            }
            mPortAdapter.setData(names);
        }

        private void selectPort(int position) {
            // mCity is always set here, because only selectCity fills mPorts and every province
            // change empties it.
            PortNameBean port = mPorts.get(position);
            dismiss();
            if (mListener != null) {
                mListener.onSelected(getDialog(), mProvince.name, mCity.name, port.port_name);
            }
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_area_picker_clear) {
                dismiss();
                if (mListener != null) {
                    mListener.onClear(getDialog());
                }
            } else if (id == R.id.tv_area_picker_cancel) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }
    }

    /** The stored port list, or an empty one when nothing (readable) is stored yet. */
    static List<PortProvinceBean> readPorts() {
        String json = MMKV.defaultMMKV().decodeString(PORT_LIST_KEY);
        if (TextUtils.isEmpty(json)) {
            return Collections.emptyList();
        }
        try {
            // A null parse result and a RuntimeException from malformed JSON both become an empty
            // list, so callers can always iterate the result.
            List<PortProvinceBean> provinces = JSON.parseArray(json, PortProvinceBean.class);
            return provinces != null ? provinces : Collections.emptyList();
        } catch (RuntimeException e) {
            return Collections.emptyList();
        }
    }

    public interface OnListener {

        /** A port was tapped: its province, city and port names; the dialog is already dismissed. */
        void onSelected(BaseDialog dialog, String province, String city, String area);

        /** 取消 was tapped. */
        default void onCancel(BaseDialog dialog) {
        }

        /** 清除 was tapped (shown only after setShowClear(true)). */
        default void onClear(BaseDialog dialog) {
        }
    }

    /**
     * Holds one column's rows as plain strings. mSelected marks the highlighted row independently
     * of the data, so callers reset it when the list changes.
     */
    private static final class ColumnAdapter extends BaseListAdapter<String> {

        private int mSelected = RecyclerView.NO_POSITION;

        ColumnAdapter(Context context) {
            super(context);
        }

        void setSelected(int position) {
            mSelected = position;
            // A full refresh, since both the old and the new highlighted rows must be bound again.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ColumnHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ColumnHolder();
        }

        private final class ColumnHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

            private final TextView mTextView;

            ColumnHolder() {
                super(R.layout.dialog_text_item);
                mTextView = findViewById(R.id.tv_dialog_item_text);
            }

            @Override
            public void onBindView(int position) {
                mTextView.setText(getItem(position));
                boolean selected = position == mSelected;
                // The selected row gets the highlight text and background colours and every other
                // row the plain ones. Each bind sets both, so a recycled row doesn't keep a stale
                // highlight.
                mTextView.setTextColor(selected ? Color.parseColor("#2D7FF9") : Color.parseColor("#333333"));
                mTextView.setBackgroundColor(selected ? Color.parseColor("#EEF4FF") : Color.WHITE);
            }
        }
    }
}
