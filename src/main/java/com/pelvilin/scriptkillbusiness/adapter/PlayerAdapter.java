/*
 * RecyclerView adapter over a game's player list, held by reference. Each row loads the avatar as
 * a circle image and shows the nickname.
 */
package com.pelvilin.scriptkillbusiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.bean.BackBean.GetGameDetailBack;

import java.util.List;

import wss.www.ycode.cn.rxandroidlib.utils.glide.GlideLoadUtil;

/**
 * The players of a game: avatar and nickname.
 */
public class PlayerAdapter extends RecyclerView.Adapter<PlayerAdapter.ViewHolder> {

    protected Context mContext;
    protected List<GetGameDetailBack.Player> mList;

    public PlayerAdapter(Context context, List<GetGameDetailBack.Player> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GetGameDetailBack.Player player = mList.get(position);
        // The avatar string goes unchanged to the circle-image loader, together with the row's
        // reused image view.
        GlideLoadUtil.loadCircleImage(player.getAvatar(), holder.iv_avatar);
        holder.tv_nick.setText(player.getNickName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Finds the two views of item_player once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_avatar;
        private TextView tv_nick;

        public ViewHolder(View view) {
            super(view);
            iv_avatar = view.findViewById(R.id.iv_avatar);
            tv_nick = view.findViewById(R.id.tv_nick);
        }
    }
}
