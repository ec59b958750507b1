/*
 * Plays one video full screen with options that a caller sets on the nested Builder. Builder.start
 * parcels itself into the Intent under "video". initData reads it back and configures the
 * PlayerView. The activity keeps that Builder in a field so the PlayerView callbacks can restore
 * the saved position and, when playback ends, decide whether to replay or finish.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.widget.PlayerView;

import com.tordatro.fingershipowner.app.BaseActivity;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;

public final class VideoPlayActivity extends BaseActivity implements PlayerView.Listener {
    private PlayerView playerView;
    private Builder videoBuilder;
    /**
     * Carries the playback options from the caller to the activity; as a Parcelable it survives
     * being passed through the Intent.
     */
    public static final class Builder implements Parcelable {
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        private String url;
        private String title;
        /**
         * Defaults: muted, auto-play and finish-on-end are on, replay is off, and progress 0 means
         * no seek.
         */
        private boolean muted = true;
        private int progress;
        private boolean replay = false;
        private boolean autoPlay = true;
        private boolean finishOnEnd = true;

        private int getProgress() {
            return progress;
        }

        public Builder() {
        }

        private String getUrl() {
            return url;
        }

        private String getTitle() {
            return title;
        }

        private boolean isFinishOnEnd() {
            return finishOnEnd;
        }

        private boolean isMuted() {
            return muted;
        }

        private boolean isReplay() {
            return replay;
        }

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public Builder setReplay(boolean replay) {
            this.replay = replay;
            return this;
        }

        public Builder setProgress(int progress) {
            this.progress = progress;
            return this;
        }

        public Builder setFile(File file) {
            this.url = file.getPath();
            // The file name becomes the title only if none was set yet, so a setTitle called
            // earlier wins, while a setTitle called later overwrites it.
            if (this.title == null) {
                this.title = file.getName();
            }
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public void start(Context context) {
            Intent intent = new Intent(context, VideoPlayActivity.class);
            intent.putExtra("video", this);
            // Starting an activity from a non-Activity context, such as an application or service
            // context, needs FLAG_ACTIVITY_NEW_TASK; otherwise Android throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        public boolean isAutoPlay() {
            return autoPlay;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here must match the read order in Builder(Parcel); booleans go as
            // single bytes, 1 for true.
            dest.writeString(this.url);
            dest.writeString(this.title);
            dest.writeInt(this.progress);
            dest.writeByte(this.muted ? (byte) 1 : (byte) 0);
            dest.writeByte(this.replay ? (byte) 1 : (byte) 0);
            dest.writeByte(this.autoPlay ? (byte) 1 : (byte) 0);
            dest.writeByte(this.finishOnEnd ? (byte) 1 : (byte) 0);
        }

        public Builder setFinishOnEnd(boolean finishOnEnd) {
            this.finishOnEnd = finishOnEnd;
            return this;
        }

        public Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder(Parcel in) {
            this.url = in.readString();
            this.title = in.readString();
            this.progress = in.readInt();
            // Any non-zero byte reads as true, matching the 1/0 written in writeToParcel.
            this.muted = in.readByte() != 0;
            this.replay = in.readByte() != 0;
            this.autoPlay = in.readByte() != 0;
            this.finishOnEnd = in.readByte() != 0;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_play_activity;
    }

    @Override
    public void initView() {
        playerView = (PlayerView) findViewById(R.id.pv_video_play_view);
        playerView.setListener(this);
        playerView.setFullscreenListener(this);
    }

    @Override
    public void initData() {
        // Kept in a field because the PlayerView callbacks read it later; a launch without the
        // "video" extra fails here with IllegalArgumentException.
        videoBuilder = (Builder) getParcelable("video");
        if (videoBuilder==null){
            throw new IllegalArgumentException("are you ok?");
        }
        playerView.setUrl(videoBuilder.getUrl());
        playerView.setTitle(videoBuilder.getTitle());
        playerView.setMuted(videoBuilder.isMuted());
        // Without autoPlay the player is configured but left unstarted.
        if (videoBuilder.isAutoPlay()) playerView.start();

    }

    @Override
    public void onRestoreProgress(PlayerView player) {
        // A saved position of 0 or less means start from the beginning, so no seek is made.
        int progress = videoBuilder.getProgress();
        if (progress>0){
            playerView.seekTo(progress);
        }
    }

    @Override
    public void onBackClick(PlayerView player) {
        onBackPressed();
    }

    @Override
    public void onPlayComplete(PlayerView player) {
        // Replay takes precedence over finishOnEnd; with both off, the activity stays open after
        // playback ends.
        if (videoBuilder.isReplay()){
            playerView.seekTo(0);
            playerView.start();
        }else if (videoBuilder.isFinishOnEnd()){
            finish();
        }
    }

    @NonNull
    @Override
    public ImmersionBar createStatusBarConfig() {
        // For full-screen playback the base bar setup is kept, but the system bars are hidden.
        return super.createStatusBarConfig().hideBar(BarHide.FLAG_HIDE_BAR);
    }
}
