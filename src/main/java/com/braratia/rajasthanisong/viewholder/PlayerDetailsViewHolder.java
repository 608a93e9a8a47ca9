/*
 * Builds the player header in its constructor from the values passed in, so nothing is bound
 * later. A tap on the favourite box sends a request through ApiCall with the video id and
 * Constants.USER_ID, and the reply is dropped. The static inst gives access to the newest header,
 * and through it to the autoplay switch state.
 */
package com.braratia.rajasthanisong.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import com.braratia.rajasthanisong.R;
import com.braratia.rajasthanisong.others.Constants;
import com.braratia.rajasthanisong.utils.ApiCall;

/**
 * Header of the player's list: the playing video's name, its favourite toggle and the autoplay
 * switch. inst is the newest header; autoplay carries over from one header to the next.
 */
public class PlayerDetailsViewHolder extends RecyclerView.ViewHolder {
    public static PlayerDetailsViewHolder inst;
    private Switch autoPlay;

    public PlayerDetailsViewHolder(View itemView, final String id, String name, boolean isFavourite) {
        super(itemView);
        ((TextView) itemView.findViewById(R.id.details_name)).setText(name);
        CheckBox favourite = itemView.findViewById(R.id.details_favourite);
        favourite.setChecked(isFavourite);
        favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ApiCall() {
                    @Override
                    public void getData(String string) {
                    }
                }.execute(Constants.API_URL + Constants.SET_FAV + "videoid=" + id + "&userid=" + Constants.USER_ID);
            }
        });
        autoPlay = itemView.findViewById(R.id.details_autoplay);
        // The state is copied before inst is replaced, so a header rebuilt for a new video or a
        // refresh keeps the previous switch state. The first header keeps whatever state the
        // layout gives.
        if (inst != null) {
            autoPlay.setChecked(inst.isAutoPlay());
        }
        inst = this;
    }

    public boolean isAutoPlay() {
        return autoPlay.isChecked();
    }
}
