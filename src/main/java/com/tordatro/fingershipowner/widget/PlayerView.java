/*
 * Wraps a VideoView with a top bar (back, title) and a bottom bar (play/pause, seek bar, times).
 * refreshRunnable updates the seek bar and played time once a second while the video plays; start,
 * pause, seeking, completion, destroy and detach add or remove it so that at most one copy is
 * queued. The MediaPlayer handed over at prepare is kept only to apply the mute setting, which may
 * be set earlier. The listener is told when the video is prepared, when back is tapped and when
 * playback completes.
 */
package com.tordatro.fingershipowner.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.tordatro.fingershipowner.R;

import java.util.Locale;

/**
 * 视频播放控件：VideoView 加上顶部的返回和标题、底部的播放键、进度条和时间。点画面显示或隐藏控制栏。
 */
public final class PlayerView extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    /** How often the played time and the progress bar are refreshed while playing. */
    private static final int REFRESH_INTERVAL = 1000;

    /**
     * Views of widget_player_view, bound once in the constructor.
     */
    private final VideoView videoView;
    private final View topLayout;
    private final TextView titleView;
    private final View bottomLayout;
    private final ImageView controlView;
    private final TextView playTimeView;
    private final SeekBar progressView;
    private final TextView totalTimeView;

    /**
     * May stay null; every call site checks it.
     */
    private Listener listener;
    /**
     * Null until the video is prepared and again after the host is destroyed; applyVolume does
     * nothing while it is null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Kept so that a mute set before the video is prepared is applied once it is.
     */
    private boolean muted;
    /** Playing when the host paused, so that it plays on when the host resumes. */
    private boolean resumeOnHostResume;

    /**
     * Reposts itself only while playing, so after a pause or the end it runs once more at most and
     * stops.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshProgress();
            if (videoView.isPlaying()) {
                postDelayed(this, REFRESH_INTERVAL);
            }
        }
    };

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated into this view, so the findViewById calls below find the layout's children.
        LayoutInflater.from(context).inflate(R.layout.widget_player_view, this, true);
        videoView = findViewById(R.id.vv_player_view_video);
        topLayout = findViewById(R.id.ll_player_view_top);
        titleView = findViewById(R.id.tv_player_view_title);
        bottomLayout = findViewById(R.id.ll_player_view_bottom);
        controlView = findViewById(R.id.iv_player_view_control);
        playTimeView = findViewById(R.id.tv_player_view_play_time);
        progressView = findViewById(R.id.sb_player_view_progress);
        totalTimeView = findViewById(R.id.tv_player_view_total_time);

        findViewById(R.id.iv_player_view_back).setOnClickListener(view -> {
            if (listener != null) {
                listener.onBackClick(this);
            }
        });
        controlView.setOnClickListener(view -> {
            if (videoView.isPlaying()) {
                pause();
            } else {
                start();
            }
        });
        // A tap on the picture shows or hides the bars.
        videoView.setOnClickListener(view -> {
            // The top bar decides for both: if it is visible, both become GONE; otherwise both
            // become VISIBLE.
            int visibility = topLayout.getVisibility() == VISIBLE ? GONE : VISIBLE;
            topLayout.setVisibility(visibility);
            bottomLayout.setVisibility(visibility);
        });
        progressView.setOnSeekBarChangeListener(this);

        videoView.setOnPreparedListener(player -> {
            mediaPlayer = player;
            applyVolume();
            // The maximum is the duration in milliseconds, so the seek bar, getCurrentPosition and
            // seekTo all work in milliseconds.
            progressView.setMax(player.getDuration());
            totalTimeView.setText(formatDuration(player.getDuration()));
            // The listener may seek here; refreshProgress follows so the shown time already
            // reflects that seek.
            if (listener != null) {
                listener.onRestoreProgress(this);
            }
            refreshProgress();
        });
        videoView.setOnCompletionListener(player -> {
            // Stops the loop and shows the final position with the play icon.
            removeCallbacks(refreshRunnable);
            refreshProgress();
            updateControl();
            if (listener != null) {
                listener.onPlayComplete(this);
            }
        });
    }

    /**
     * 播放地址：网址或本地文件路径
     */
    public void setUrl(String url) {
        videoView.setVideoPath(url);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        applyVolume();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Ties playback to the screen that shows it: the video pauses while the screen is away, plays on
     * when it comes back, and is released with it.
     */
    public void setFullscreenListener(LifecycleOwner owner) {
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_PAUSE) {
                // Read before pause(), which would make isPlaying false.
                resumeOnHostResume = videoView.isPlaying();
                pause();
            } else if (event == Lifecycle.Event.ON_RESUME) {
                if (resumeOnHostResume) {
                    start();
                }
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                // Releases playback with the screen; mediaPlayer is dropped so applyVolume no
                // longer reaches it.
                removeCallbacks(refreshRunnable);
                videoView.stopPlayback();
                mediaPlayer = null;
            }
        });
    }

    public void start() {
        videoView.start();
        updateControl();
        // Removed before posting, so calling start twice leaves one loop and not two.
        removeCallbacks(refreshRunnable);
        post(refreshRunnable);
    }

    public void pause() {
        videoView.pause();
        updateControl();
        // Stops the loop; the bar keeps the last shown position.
        removeCallbacks(refreshRunnable);
    }

    /**
     * 跳到第几毫秒
     */
    public void seekTo(int position) {
        videoView.seekTo(position);
        // Updates the bar at once instead of waiting for the next tick.
        refreshProgress();
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            float volume = muted ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    private void refreshProgress() {
        int position = videoView.getCurrentPosition();
        progressView.setProgress(position);
        playTimeView.setText(formatDuration(position));
    }

    private void updateControl() {
        // Reflects the VideoView's actual state, so it is called after each start, pause or
        // completion.
        controlView.setImageResource(videoView.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags update the text here; programmatic progress already comes with its text from
        // refreshProgress.
        if (fromUser) {
            playTimeView.setText(formatDuration(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the loop so it does not move the thumb under the user's finger.
        removeCallbacks(refreshRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The loop was removed when the drag began, so posting it again starts a single one.
        seekTo(seekBar.getProgress());
        if (videoView.isPlaying()) {
            post(refreshRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nothing stays queued on this view once it leaves the window.
        removeCallbacks(refreshRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * 毫秒数转成时长文字：不到一小时为 "mm:ss"，否则 "h:mm:ss"
     */
    public static String formatDuration(int time) {
        // Negatives count as 0. 3725000 ms is 3725 s: 1 h, 2 min, 5 s, "1:02:05"; 65000 ms gives
        // "01:05".
        int seconds = Math.max(time, 0) / 1000;
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * 播放事件监听
     */
    public interface Listener {

        /**
         * 视频准备好了，可以在这里跳到上次的进度
         */
        default void onRestoreProgress(@NonNull PlayerView player) {
        }

        /**
         * 点了返回
         */
        default void onBackClick(@NonNull PlayerView player) {
        }

        /**
         * 播放完了
         */
        default void onPlayComplete(@NonNull PlayerView player) {
        }
    }
}
