/*
 * Plays one video course and reports it when playback ends. initView registers this activity as
 * the completion listener and starts the presenter. setData, given a ClapVodeo, fills the name and
 * description and starts the stream. Each completed playback calls the presenter's submit.
 */
package com.zenralio.e_lap.clap.aview.live;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIVodeo;
import com.zenralio.e_lap.clap.bean.ClapVodeo;
import com.zenralio.e_lap.clap.presenter.ClapVodioDataPresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 视频课程：播放完成后上传学习记录
 */
@ContentView(R.layout.clap_activity_vodio_data)
public class ClapVodioDataActivity extends ClapBaseActivity implements ClapIVodeo, MediaPlayer.OnCompletionListener {
    @ViewInject(R.id.video_view)
    private VideoView video_view;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_description)
    private TextView tv_description;

    private ClapVodioDataPresenter presenter_video;

    @Override
    protected void setTitle() {
        settvTitleText("视频课程");
    }

    @Override
    protected void initView() {
        // Registered before the presenter starts, so a video started from setData always reports
        // when it ends.
        video_view.setOnCompletionListener(this);
        presenter_video = new ClapVodioDataPresenter(this, this);
        presenter_video.init();
    }

    @Override
    public String getID() {
        return getIntent().getStringExtra("product_id");
    }

    @Override
    public void setData(Object object) {
        ClapVodeo data = (ClapVodeo) object;
        // A null record, or one without data_video, leaves the screen empty and starts no
        // playback.
        if (data == null || data.data_video == null) {
            return;
        }
        tv_name.setText(data.data_video.name);
        tv_description.setText(data.data_video.pro_description);
        video_view.setVideoURI(Uri.parse(data.data_video.file_path));
        video_view.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Runs on every completion, so playing the video to its end again submits again.
        presenter_video.submit();
    }
}
