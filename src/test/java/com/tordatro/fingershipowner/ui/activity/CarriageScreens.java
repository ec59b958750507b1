package com.tordatro.fingershipowner.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tordatro.fingershipowner.R;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.TestBackend;

/**
 * What the tests of the carriage-order and contract screens share: the tab pages (ViewPager2 tags
 * its pages f0, f1, ...), their rows, and time for answers and the refresh layout's animations.
 */
final class CarriageScreens {

    private CarriageScreens() {
    }

    /** Taps the tab at the position in the screen's tab strip. */
    static void tab(FragmentActivity screen, int stripId, int position) {
        ((ViewGroup) screen.findViewById(stripId)).getChildAt(position).performClick();
    }

    /** The page's fragment, once its view is there. */
    static Fragment page(FragmentActivity screen, int position) {
        settle(() -> screen.getSupportFragmentManager().findFragmentByTag("f" + position) != null
                && screen.getSupportFragmentManager().findFragmentByTag("f" + position).getView() != null);
        return screen.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    /** The list of the page. */
    static RecyclerView list(FragmentActivity screen, int position) {
        return page(screen, position).getView().findViewById(R.id.rv_list);
    }

    /** Waits until the page's pull-to-refresh has closed again. */
    static void refreshed(FragmentActivity screen, int position) {
        SmartRefreshLayout refresh = page(screen, position).getView().findViewById(R.id.rl_refresh);
        settle(() -> refresh.getState() == RefreshState.None);
    }

    /** The items the list holds. */
    @SuppressWarnings("unchecked")
    static <T> List<T> items(RecyclerView list) {
        return (List<T>) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    static View row(RecyclerView list, int position) {
        settle(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first input field under the view. */
    static EditText input(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = input(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen the activity starts next, once it has started one. */
    static Intent started(FragmentActivity screen) {
        settle(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Lets time pass on the main looper (animations, pages, answers) until the condition holds. */
    static void settle(BooleanSupplier condition) {
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }
}
