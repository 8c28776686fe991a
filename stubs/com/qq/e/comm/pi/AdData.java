// Stand-in for the ad SDK's (com.qq.e) data of one delivered ad. With no inventory server behind
// the stand-in, each ad is a placeholder made from its request: placement id, index in the batch
// and pattern type (2, video, when the request gave video options; 1, image, otherwise).
package com.qq.e.comm.pi;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class AdData {
    public static final int PATTERN_IMAGE = 1;
    public static final int PATTERN_VIDEO = 2;
    public static final int VIDEO_DURATION_MS = 3000;

    public final String placementId;
    public final int index;
    public final int patternType;
    public int bidECPM = -1;
    public int winPrice = -1;
    public int lossPrice = -1;

    public AdData(String placementId, int index, boolean video) {
        this.placementId = placementId;
        this.index = index;
        this.patternType = video ? PATTERN_VIDEO : PATTERN_IMAGE;
    }

    public String getTitle() {
        return "广告 " + placementId + "#" + index;
    }

    public String getDesc() {
        return patternType == PATTERN_VIDEO ? "视频广告" : "图片广告";
    }

    public int getAdPatternType() {
        return patternType;
    }

    @SuppressWarnings("unchecked")
    public <T> T getProperty(Class<T> type) {
        if (type == VideoPlayer.class && patternType == PATTERN_VIDEO) {
            return (T) new VideoPlayer() {
                @Override
                public int getVideoState() {
                    return 0;
                }

                @Override
                public int getDuration() {
                    return VIDEO_DURATION_MS;
                }

                @Override
                public int getCurrentPosition() {
                    return 0;
                }
            };
        }
        return null;
    }

    public String getECPMLevel() {
        return bidECPM < 0 ? "" : String.valueOf(bidECPM);
    }

    public int getECPM() {
        return bidECPM;
    }

    public int getVideoDuration() {
        return patternType == PATTERN_VIDEO ? VIDEO_DURATION_MS : 0;
    }

    public Map<String, Object> getExtraInfo() {
        Map<String, Object> extra = new HashMap<>();
        extra.put("request_id", placementId + "-" + index);
        return extra;
    }


    /** The placeholder creative: a solid colour block with the ad's title. */
    public TextView createCreative(Context context) {
        TextView creative = new TextView(context);
        creative.setText(getTitle());
        creative.setTextColor(Color.WHITE);
        creative.setBackgroundColor(patternType == PATTERN_VIDEO ? Color.rgb(0x6A, 0x1B, 0x9A) : Color.rgb(0x00, 0x69, 0x5C));
        creative.setGravity(Gravity.CENTER);
        creative.setMinHeight(150);
        return creative;
    }

    public interface VideoPlayer {
        int getVideoState();

        int getDuration();

        int getCurrentPosition();
    }
}
