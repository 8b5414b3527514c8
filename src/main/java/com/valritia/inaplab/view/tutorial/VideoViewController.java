/*
 * Shows a list of video tutorials picked by the device model, and opens a tapped video in an
 * outside viewer. bind() subscribes to the view model's device-category stream. Each emission
 * rebuilds the shared videoTutorials list from the hard-coded link, thumbnail, caption and
 * duration fields, then installs a fresh AdapterVideo on lvVideoTutorial. AdapterVideo reads that
 * same list for its count and rows, and VideoViewHolder caches each row's child views. bind()
 * needs lvVideoTutorial and tutorialViewModel set before it runs.
 */
package com.valritia.inaplab.view.tutorial;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.VideoTutorial;
import com.valritia.inaplab.view.BaseViewControllerFragment;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import com.squareup.picasso.Picasso;

@Slf4j
public class VideoViewController extends BaseViewControllerFragment {

    public static final String TAG = VideoViewController.class.getSimpleName();

    ListView lvVideoTutorial;

    TutorialViewModel tutorialViewModel;

    /**
     * Shared by the subscription in bind() and by AdapterVideo. It is cleared and refilled on each
     * category emission.
     */
    private List<VideoTutorial> videoTutorials = new ArrayList<>();

    private AdapterVideo adapterVideo;


    /**
     * Each group of four strings below fills one VideoTutorial: the video link, the thumbnail
     * link, the caption and a duration text in mm:ss that is only displayed.
     */
    private String _110MBC_video_URL = "https://media.vendor.example/video/110_MBC_Vendor_iNap_MASTER_final.mp4";
    private String _110MBC_photo_URL = "https://media.vendor.example/video/110_MBC_Vendor_iNap_MASTER_final.jpg";
    private String _110MBC_Description = "110 MBC Vendor iNap MASTER final";
    private String _110MBC_length = "01:19";

    private String r07_Use_vedio_URL = "https://media.vendor.example/video/How_to_Use_iNAP_One.mp4";
    private String r07_Use_photo_URL = "https://media.vendor.example/video/How_to_Use_iNAP_One.jpg";
    private String r07_Use_Description = "How to Use iNAP One";
    private String r07_Use_length = "01:25";

    private String r07_Clean_vedio_URL = "https://media.vendor.example/video/iNAP_One_Clean_Storage.mp4";
    private String r07_Clean_photo_URL = "https://media.vendor.example/video/iNAP_One_Clean_Storage.jpg";
    private String r07_Clean_Description = "iNAP One Clean & Storage";
    private String r07_Clean_length = "01:32";

    private String r03_Use_vedio_URL = "https://media.vendor.example/video/How_to_use_iNAP_Lite.mp4";
    private String r03_Use_photo_URL = "https://media.vendor.example/video/How_to_use_iNAP_Lite.jpg";
    private String r03_Use_Description = "How to use iNAP Lite";
    private String r03_Use_length = "01:39";

    private String r03_clean_vedio_URL = "https://media.vendor.example/video/iNAP_Lite_Clean_Storage.mp4";
    private String r03_clean_photo_URL = "https://media.vendor.example/video/iNAP_Lite_Clean_Storage.jpg";
    private String r03_clean_Description = "iNAP Lite Clean & Storage";
    private String r03_clean_length = "00:49";




    @Override
    public void bind() {
        try {

            // The subscription is handed to addDisposable. Errors from the stream are only logged.
            addDisposable(tutorialViewModel.output.deviceCategorySubject.subscribe(t -> {

                // Clearing first stops rows from an earlier device model from staying in the list
                // when the category changes.
                videoTutorials.clear();

                // Model names are matched against string resources. A name that matches neither
                // resource leaves the list empty, so the list view shows no rows.
                if (t.getModelName().equals(getResources().getString(R.string.np_r07))){
                    // R07 video tutorial
                    VideoTutorial videoTutorialMBC = new VideoTutorial();
                    videoTutorialMBC.setVideo_url(_110MBC_video_URL);
                    videoTutorialMBC.setImage_url(_110MBC_photo_URL);
                    videoTutorialMBC.setDescription(_110MBC_Description);
                    videoTutorialMBC.setDuration(_110MBC_length);


                    // R07 Use video tutorial
                    VideoTutorial videoTutorialR07Use = new VideoTutorial();
                    videoTutorialR07Use.setVideo_url(r07_Use_vedio_URL);
                    videoTutorialR07Use.setImage_url(r07_Use_photo_URL);
                    videoTutorialR07Use.setDescription(r07_Use_Description);
                    videoTutorialR07Use.setDuration(r07_Use_length);

                    // R07  Clean & Storage video tutorial
                    VideoTutorial videoTutorialR07Clean = new VideoTutorial();
                    videoTutorialR07Clean.setVideo_url(r07_Clean_vedio_URL);
                    videoTutorialR07Clean.setImage_url(r07_Clean_photo_URL);
                    videoTutorialR07Clean.setDescription(r07_Clean_Description);
                    videoTutorialR07Clean.setDuration(r07_Clean_length);


                    // The order of adding sets the row order. For R07 there are three rows:
                    // position 0 is the 110MBC video, 1 is Use and 2 is Clean.
                    videoTutorials.add(videoTutorialMBC);
                    videoTutorials.add(videoTutorialR07Use);
                    videoTutorials.add(videoTutorialR07Clean);


                }
                // For R03 two rows are added: Use at position 0 and Clean at position 1.
                if (t.getModelName().equals(getResources().getString(R.string.np_r03))){
                    // R03 video tutorial


                    // R03 Use video tutorial
                    VideoTutorial videoTutorialR03Use = new VideoTutorial();
                    videoTutorialR03Use.setVideo_url(r03_Use_vedio_URL);
                    videoTutorialR03Use.setImage_url(r03_Use_photo_URL);
                    videoTutorialR03Use.setDescription(r03_Use_Description);
                    videoTutorialR03Use.setDuration(r03_Use_length);

                    // R03  Clean & Storage video tutorial
                    VideoTutorial videoTutorialR03Clean = new VideoTutorial();
                    videoTutorialR03Clean.setVideo_url(r03_clean_vedio_URL);
                    videoTutorialR03Clean.setImage_url(r03_clean_photo_URL);
                    videoTutorialR03Clean.setDescription(r03_clean_Description);
                    videoTutorialR03Clean.setDuration(r03_clean_length);


                    videoTutorials.add(videoTutorialR03Use);
                    videoTutorials.add(videoTutorialR03Clean);

                }

                // A new adapter is built and set on each emission instead of notifying the old
                // one. Setting it makes the ListView query getCount again and redraw from the
                // refilled list.
                adapterVideo = new AdapterVideo(getContext());
                lvVideoTutorial.setAdapter(adapterVideo);

            }, e -> {
                log.info("", e);
            }));

            // Set once per bind(). The listener reads from whichever adapter is current on the
            // parent, so it still works after the adapter is replaced.
            lvVideoTutorial.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    try {
                        // Through AdapterView, getItem returns Object, so the cast is needed even
                        // though AdapterVideo declares VideoTutorial.
                        VideoTutorial videoTutorial = (VideoTutorial) parent.getAdapter().getItem(position);

                        // ACTION_VIEW with the video URI lets the system pick an installed app
                        // that handles it. If no app does, startActivity throws and the catch logs
                        // it. The force_fullscreen extra is only a hint that the receiving app may
                        // read or ignore.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoTutorial.getVideo_url()));

                        intent.putExtra("force_fullscreen",true);
                        startActivity(intent);
                    } catch (Exception e) {
                        log.error("",e);
                    }
                }
            });

        } catch (Exception e) {
            log.error("", e);
        }
    }


    /**
     * Reads the outer videoTutorials directly instead of keeping its own copy. A new instance is
     * made after each refill.
     */
    public class AdapterVideo extends BaseAdapter {
        private Context context;

        public AdapterVideo(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return videoTutorials.size();
        }

        @Override
        public VideoTutorial getItem(int position) {
            return videoTutorials.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0. The click handler here finds rows by position, not by id.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Recycled rows arrive with their holder already in the tag. Only new rows are
            // inflated and given a holder.
            if(view == null){
                view = LayoutInflater.from(getContext()).inflate(R.layout.video_item,viewGroup,false);
                view.setTag(new VideoViewHolder(view));
            }
            VideoViewHolder holder = (VideoViewHolder) view.getTag();
            VideoTutorial item = getItem(position);
            // Picasso loads the thumbnail asynchronously into the holder's ImageView. Loading into
            // a recycled view replaces any pending request for that view, so a row that scrolled
            // away does not receive the wrong image.
            Picasso.with(context).load(item.getImage_url()).into(holder.ivVideoImage);
            holder.setItem(position, item);

            return view;
        }
    }


    /**
     * Caches the three child views of one video_item row, so getView does not repeat findViewById
     * calls.
     */
    public class VideoViewHolder {

        ImageView ivVideoImage;
        TextView tvVideoDescription;
        TextView tvVideoLength;

        public VideoViewHolder(View view) {
            ivVideoImage = view.findViewById(R.id.ivVideoImage);
            tvVideoDescription = view.findViewById(R.id.tvVideoDescription);
            tvVideoLength = view.findViewById(R.id.tvVideoLength);
        }

        /**
         * Sets only the caption and duration text; the thumbnail is loaded in getView. Errors are
         * logged so that one bad row does not break the list.
         */
        public void setItem(int position, VideoTutorial videoTutorial) {
            try {

                    tvVideoDescription.setText(videoTutorial.getDescription());
                    tvVideoLength.setText(videoTutorial.getDuration());

            } catch (Exception e) {
                log.error("", e);
            }
        }

    }

}
