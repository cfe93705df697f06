/*
 * Binds a music-editing panel: two seek bars set the music and effect volume, a text row shows the
 * chosen track, and a clear button. Volume changes and clear clicks are not applied here but are
 * sent as messages to the Handler given to the constructor, so the owner of that Handler does the
 * work. The panel keeps the current MusicItem and redraws its labels and icons whenever a new one
 * is set.
 */
package app.ui.widget;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.model.MusicItem;

/**
 * 编辑时配乐
 */
public class BackgroundMusicPanel implements SeekBar.OnSeekBarChangeListener , View.OnClickListener {

    /**
     * Default percentages, overwritten by the constructor from the volumes passed in.
     */
    public int musicPercent    = 30;
    public int effectPercent   = 70;

    public View mView;
    public MusicItem   musicItem;

    public SeekBar     musicSeekBar;
    public SeekBar     effectSeekBar;

    public TextView    musicPercentText;
    public TextView    effectPercentText;
    public View        clearButton;

    public TextView    musicNameText;
    public TextView    musicAuthorText;

    public ImageView   musicIconImage;
    public ImageView   musicStateImage;
    public Handler mHandler;

    public BackgroundMusicPanel( View mView , Handler mHandler , float musicVolume , float effectVolume , MusicItem musicItem ) {
        this.mHandler = mHandler;
        this.mView = mView;
        // Volumes are fractions; 0.3f becomes 30, and the cast truncates, so 0.299f becomes 29.
        this.musicPercent = ( int ) ( musicVolume * 100 );
        this.effectPercent = ( int ) ( effectVolume * 100 );
        this.musicItem = musicItem;
        // initView must run first, since bindMusic writes to the views it looks up.
        initView( );
        bindMusic( musicItem );
    }

    /**
     * An empty or missing name is treated as "no music": black placeholder text, author hidden,
     * and the unselected icons. With name "Song" and an empty author, the name shows in orange and
     * the author row is hidden.
     */
    public void bindMusic( MusicItem musicItem ) {
        String name = "";
        String author = "";
        if ( musicItem != null ) {
            name = musicItem.getName( );
            author = musicItem.getAuthor( );
        }
        musicNameText.setTextColor( Color.parseColor( TextUtils.isEmpty( name ) ? "#000000" : "#ee5514" ) );
        musicNameText.setText( TextUtils.isEmpty( name ) ? "添加背景音乐" : name );

        musicAuthorText.setTextColor( Color.parseColor( !TextUtils.isEmpty( name ) ? "#ee5514" : "#000000" ) );
        // The author is shown only when both the name and the author are non-empty.
        musicAuthorText.setVisibility( TextUtils.isEmpty( name ) || TextUtils.isEmpty( author ) ? View.GONE : View.VISIBLE );
        musicAuthorText.setText( author );

        musicIconImage.setImageResource( TextUtils.isEmpty( name ) ? R.drawable.icon_music_avatar : R.drawable.icon_music_avatar_select );
        musicStateImage.setImageResource( TextUtils.isEmpty( name ) ? R.drawable.icon_music_left : R.drawable.icon_music_right );

    }

    /**
     * A newly chosen music becomes the panel's music and is shown.
     */
    public void updateMusic( MusicItem musicItem ) {
        this.musicItem = musicItem;
        bindMusic( musicItem );
    }

    public final void initView( ) {
        if ( mView == null ) return;
        musicSeekBar = this.mView.findViewById( R.id.music_seek_bar );
        effectSeekBar = this.mView.findViewById( R.id.effect_seek_bar );

        musicPercentText = this.mView.findViewById( R.id.music_percent_text );
        effectPercentText = this.mView.findViewById( R.id.effect_percent_text );

        // Seek bars start at the constructor's percentages, and the labels match them before any
        // drag.
        musicSeekBar.setProgress( musicPercent );
        effectSeekBar.setProgress( effectPercent );

        musicPercentText.setText( musicPercent + "%" );
        effectPercentText.setText( effectPercent + "%" );

        // Both bars share this listener; onProgressChanged tells them apart by view id.
        musicSeekBar.setOnSeekBarChangeListener( this );
        effectSeekBar.setOnSeekBarChangeListener( this );

        clearButton = this.mView.findViewById( R.id.clear_music_button );
        musicNameText = this.mView.findViewById( R.id.music_name_text );
        musicAuthorText = this.mView.findViewById( R.id.music_author_text );
        musicIconImage = this.mView.findViewById( R.id.music_icon_image );
        musicStateImage = this.mView.findViewById( R.id.music_state_image );

        clearButton.setOnClickListener( this );
    }

    @Override
    public void onClick( View v ) {
        // Any click sends message 2047 to the owner; only the clear button registers this
        // listener.
        mHandler.sendEmptyMessage( 2047 );
    }

    @Override
    public void onProgressChanged( SeekBar seekBar , int progress , boolean fromUser ) {
        if ( seekBar.getId( ) == R.id.music_seek_bar ) {
            musicPercentText.setText( progress + "%" );
        } else {
            effectPercentText.setText( progress + "%" );
        }

        // arg1 is 0 for the music bar and 1 for any other bar, and obj carries the progress as a
        // fraction, so progress 45 sends 0.45f.
        int type = seekBar.getId( ) == R.id.music_seek_bar ? 0 : 1;
        Message msg = mHandler.obtainMessage( 2046 );
        msg.arg1 = type;
        msg.obj = seekBar.getProgress() / 100f;
        // Sent on every change, including changes made in code, because fromUser is not checked.
        mHandler.sendMessage( msg );
    }

    @Override
    public void onStartTrackingTouch( SeekBar seekBar ) {

    }

    @Override
    public void onStopTrackingTouch( SeekBar seekBar ) {

    }
}
