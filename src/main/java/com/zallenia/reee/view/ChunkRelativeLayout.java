/*
 * Builds the card for one clip of a video being cut, showing its cover image, its duration and a
 * type icon, with share, delete and add buttons. The constructor stores the Chunk and a Handler
 * and fixes the card size at 185 by 104 dp. addChunkView then inflates and fills the card and adds
 * it to this layout. It must run before setImageViewChunkType, because it looks up the type icon.
 * Button taps are not handled here: onClick posts a message to the Handler carrying the chunk's
 * index.
 */
package com.zallenia.reee.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallenia.reee.R;

import app.project.Chunk;

import app.util.DateUtils;
import app.util.ScreenUtil;

//裁剪视频描点的地方
public class ChunkRelativeLayout extends RelativeLayout implements View.OnClickListener{

    public int chunkWidth;
    public int chunkHeight;

    public Context context;
    public Chunk chunkData;
    public LayoutInflater layoutInflater;
    public Handler handler;
    public ImageView chunkTypeIcon;
    /**
     * Copied from the chunk in addChunkView and used by setImageViewChunkType to pick the icon.
     */
    public int chunkType = 0;


    public ChunkRelativeLayout(Context context, Chunk chunk,Handler handler){
        this(context,null,0,chunk,handler);
    }

    public ChunkRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr,Chunk chunk,Handler handler) {
        super(context, attrs, defStyleAttr);

        this.context=context;
        this.chunkData=chunk;
        this.handler=handler;

        layoutInflater=LayoutInflater.from(context);
        chunkWidth= ScreenUtil.dpToPx(context,185);  //裁剪视频的宽度为185*104 dp
        chunkHeight=ScreenUtil.dpToPx(context,104);

    }


    public void addChunkView(int chunkIndex){
        RelativeLayout chunkItemView= (RelativeLayout) layoutInflater.inflate(R.layout.layout_1c5,null);
        ImageView chunkBackgroundImg=chunkItemView.findViewById(R.id.content_chunk_image);
        chunkBackgroundImg.setScaleType(ImageView.ScaleType.FIT_XY);
        // Sizes the cover to the card; with FIT_XY the bitmap is stretched to fill it whatever its
        // aspect ratio.
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(chunkWidth,chunkHeight);
        chunkBackgroundImg.setLayoutParams(layoutParams);
        chunkData.getCoverBitmap();
        chunkBackgroundImg.setImageBitmap(chunkData.getCoverBitmap());

        TextView chunkDelTv=chunkItemView.findViewById(R.id.content_chunk_del);
        chunkDelTv.setOnClickListener(this);
        TextView chunkAddTv =chunkItemView.findViewById(R.id.content_chunk_add);
        chunkAddTv.setOnClickListener(this);
        TextView chunkShareTv=chunkItemView.findViewById(R.id.content_chunk_share);
        chunkShareTv.setOnClickListener(this);

        LinearLayout chunkBg=chunkItemView.findViewById(R.id.content_chunk_bg);
        // The bottom bar is given the card width so it spans the whole cover.
        chunkBg.getLayoutParams().width=chunkWidth;
        chunkBg.setLayoutParams(chunkBg.getLayoutParams());
        TextView chunkDurationTime=chunkItemView.findViewById(R.id.content_chunk_duration);
        // The chunk's PTS duration is multiplied by 1000 before it is formatted.
        String durationTime=DateUtils.formatDuration(chunkData.getPtsDuration()*1000.0F);
        chunkDurationTime.setText(durationTime);

        chunkType=chunkData.getChunkType();
        chunkTypeIcon=chunkItemView.findViewById(R.id.content_chunk_type_icon);

        // Cards start with the unselected icon.
        setImageViewChunkType(false);

        this.addView(chunkItemView);
    }

    public void setImageViewChunkType(boolean isSelected){

        int chunkTypeRes;
        // Types 0, 1 and 2 each have a selected and an unselected icon. Any other type falls back
        // to type 0's unselected icon, whatever isSelected is.
        switch (chunkType){
            case 0:
                if (isSelected){
                    chunkTypeRes=R.drawable.drawable_20c;
                }else{
                    chunkTypeRes=R.drawable.drawable_20b;
                }
                break;
            case 1:
                if (isSelected){
                    chunkTypeRes=R.drawable.drawable_208;
                }else{
                    chunkTypeRes=R.drawable.drawable_207;
                }
                break;
            case 2:
                if (isSelected){

                    chunkTypeRes=R.drawable.drawable_20a;
                }else{

                    chunkTypeRes=R.drawable.drawable_209;
                }
                break;
            default:
                chunkTypeRes=R.drawable.drawable_20b;
        }

        chunkTypeIcon.setImageResource(chunkTypeRes);
    }

    @Override
    public void onClick(View view) {
        int viewId=view.getId();
        Message message=null;
        // The message code depends on the button (share sends 6, delete 4, add 5), and arg1
        // carries the chunk's index, so the Handler can tell both the clip and the action.
        switch (viewId){

            case R.id.content_chunk_share:
                message = handler.obtainMessage(6);
                break;
            case R.id.content_chunk_del:
                message = handler.obtainMessage(4);
                break;
            case R.id.content_chunk_add:
                message = handler.obtainMessage(5);
                break;
        }
        message.arg1=chunkData.getChunkIndex();
        handler.sendMessage(message);
    }

}
