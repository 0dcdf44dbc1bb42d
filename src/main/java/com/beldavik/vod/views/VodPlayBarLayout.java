/*
 * A control overlay for video-on-demand playback: it inflates the bar layout and keeps its bottom
 * bar, hint text, loading spinner and centre icon. It turns integer player states passed to
 * setState into the visibility of those views. Events from the bottom bar go through
 * BottomEventForwarder to an outer PlayBarEventListener, which setOnEventListener installs.
 * Construction starts FloatService and registers NetSpeedReceiver, which pushes net speed text
 * into the bottom bar at most every two seconds.
 */
package com.beldavik.vod.views;

import app.ui.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.ze.player.netSpeed.FloatService;

import com.beldavik.vod.Bean.ProgrameObjectBeanP;

/**
 * 点播的底部bar
 */
public class VodPlayBarLayout extends RelativeLayout {


    /**
     * Outer callback set by setOnEventListener; the forwarder methods and state 0 skip it while it
     * is null.
     */
    public PlayBarEventListener listener;
    private View rootView;
    private ImageView pauseIcon;
    /**
     * Decides whether the bottom bar is shown in states 0, 4 and 6, and whether state 0 calls
     * onFastForward.
     */
    private boolean fullScreen;
    /**
     * Shown as the hint in state -3; when it is empty, the hint is hidden instead.
     */
    private String jniErrorString = "";

    public VodPlayBarLayout(Context context ) {
        this(context, null);
    }

    public VodPlayBarLayout(Context context,  AttributeSet attrs ) {
        this(context, attrs, 0 );
    }

    public VodPlayBarLayout(Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr );
        // Only play_type is read. The loop visits only attributes actually set, so playType keeps
        // its initial 0 when the XML omits it.
        TypedArray ta = context.obtainStyledAttributes( attrs, R.styleable.PlayBarLayout );
        final int cnt = ta.getIndexCount();
        for ( int i = 0; i < cnt; i ++ ) {
            int attr = ta.getIndex( i );
            if ( attr ==  R.styleable.PlayBarLayout_play_type ) {
                playType = ta.getInt( attr, 0 );
            }
        }
        ta.recycle();
        // With attachToRoot true, inflate returns the root passed in, so rootView is this view
        // itself.
        rootView = LayoutInflater.from(context).inflate( R.layout.layout_vod_play_bar, this, true );
        pauseIcon = rootView.findViewById( R.id.layout_playbar_pause_iv );
        eventListener = rootView.findViewById( R.id.layout_playbar_bottom );
        hintText = rootView.findViewById( R.id.layout_playbar_hint_tv );
        loadingView = rootView.findViewById(R.id.play_load_view);
        // Field initializers run before the constructor body, so bottomEventListener and
        // netChangeReceiver already exist here even though they are declared lower down.
        eventListener.setOnEventListener( bottomEventListener );
        // serviceStarted is an instance field that starts false, so every new bar starts
        // FloatService and registers netChangeReceiver; the flag then records that this was done.
        if ( !serviceStarted ) {
            Intent service = new Intent();
            service.setClass( getContext(), FloatService.class );
            getContext().startService( service );
            getContext().registerReceiver( netChangeReceiver, new IntentFilter( FloatService.ACTION_NET_CHANGED ) );
            serviceStarted = true;
        }
        eventListener.setPlayType(playType);
    }
        private void setAdVisible(boolean visible) {
    }

    /**
     * 0 is the value of VISIBLE: a visible bar becomes GONE, and an INVISIBLE or GONE bar becomes
     * VISIBLE.
     */
    public final void toggleBottomLayout() {
        if (eventListener != null) {
            eventListener.setVisibility(eventListener.getVisibility() == 0 ? GONE : VISIBLE);
        }
    }

    /**
     * Same toggle, but it also hides the episodes view and calls the outer listener's
     * onFastForward.
     */
    public final void toggleBottomLayoutAndEpisodes() {
        if (eventListener != null){
            eventListener.setVisibility(eventListener.getVisibility() == 0 ? GONE : VISIBLE);
            eventListener.setEpisodesViewGone();
            listener.onFastForward();
        }
    }

    public VodPlayBarBottomLayout getBottomLayout() {
        return eventListener;
    }

    public ImageView getPostImageView(){
        if (eventListener==null)return null;
        return eventListener.getPostImage();
    }

    public String getProgramTitle(){
        return eventListener.getProgramTitle();
    }

    /**
     * Selects the next_epg hint instead of loading in state 0; state 4 clears it.
     */
    private boolean loadingNext = false;

    /**
     * Set true by state 2 and false by state 3; state 1 sets buffering true and state 3 clears it.
     */
    private boolean playing = false;
    private boolean buffering = false;
    /**
     * Last value given to setState; getState returns it and setJniErrorString reads it.
     */
    private int state = 0;
    public boolean serviceStarted = false;

    private int playType = 0;

    public NumberSeekBar getSeekBar() {
        return eventListener.getSeekBar();
    }

    public int getSeekBarMax() {
        return eventListener.getMax();
    }

    public int getState() {
        return state;
    }

    public void setAds(){
    }

    /**
     * The model reaches the bottom bar only when it and its stream are non-null and pType is not
     * negative.
     */
    public void setBarDatas( ProgrameObjectBeanP model, int pType ) {
        if ( model != null && model.getStream() != null &&pType >= 0 ) {
            eventListener.setVodPlayModel( model, pType );
        }
        if ( model != null ) {
            String imgUrl = model.getImageurl();
        }

    }

    public void setEpisodesViewPlayIndex( int pos ) {
        eventListener.setEpisodesViewPlayIndex( pos );
    }

    public void setFullScreenFlag( boolean isFullScreen ) {
        this.fullScreen = isFullScreen;
    }

    public void setHasPlayedTime( long sec ) {
        eventListener.setHasPlayedTime( sec );
    }

    private TextView hintText;
    private LoadingView loadingView;

    /**
     * Only resId[0] is used, so a visible hint needs at least one id; the hidden case ignores the
     * array, which is why callers pass empty arrays there.
     */
    public void setHint( boolean visible, int[] resId ) {
        if ( visible ) {
            hintText.setText( resId[0] );
            hintText.setVisibility( VISIBLE );
        } else {
            hintText.setVisibility( GONE );
        }
    }

    public void setJniErrorString( String jniErrorString ) {
        this.jniErrorString = jniErrorString;
        // refresh the error hint if the error state is already shown
        if ( state == -3 ) {
            setState( -3 );
        }
    }

    public void setLoadingNext( boolean isLoadingNext ) {
        this.loadingNext = isLoadingNext;
    }

    public void setOnEventListener( PlayBarEventListener listener ) {
        this.listener = listener;
    }

    public void setPlayTypeIcon( int res ) {
        eventListener.setPlayTypeIcon( res );
    }

    public void setProgress( int value ) {
        eventListener.setProgress( value );
    }

    /**
     * The state is stored before the switch, so getState sees it even when a case returns early.
     */
    public void setState( int state ) {
        this.state = state;
        switch ( this.state ) {
            case 5:
                setHint( false, new int[0] );
                loadingView.setVisibility( VISIBLE );
                setAdVisible( false );
                pauseIcon.setVisibility( GONE );
                eventListener.setAutoHide( false );
                break;
            case 0:
                // loadingNext picks the hint text. The times and progress are then reset to 0 and
                // the bar is marked not prepared.
                setHint( true, loadingNext ? new int[] { R.string.next_epg}  : new int[] { R.string.loading} );
                loadingView.setVisibility( GONE );
                setAdVisible( false );
                pauseIcon.setVisibility( GONE );
                eventListener.setAutoHide( false );
                eventListener.setVisibility( fullScreen ? VISIBLE : GONE );
                eventListener.setHasPlayedTime( 0 );
                eventListener.setTotalTime( 0 );
                eventListener.setProgress( 0 );
                eventListener.setIsPrepared( false );
                // Leaving here instead of at break skips only the fullScreen callback; the views
                // above are already updated.
                if ( listener == null )return;
                if ( fullScreen ) {
                    listener.onFastForward();
                }
                break;
            case 1: {
                buffering = true;
                // While the bottom bar is seeking, only the buffering flag changes, so the spinner
                // does not appear during a drag.
                if (eventListener.isSeeking)return;
                setHint( false, new int[0] );
                loadingView.setVisibility( VISIBLE );
                eventListener.setAutoHide( true );
                pauseIcon.setVisibility( GONE );
            }
            break;
            case 3:
                // Clears both flags and stops any animation on the icon before hiding it.
                playing = false;
                buffering = false;
                pauseIcon.clearAnimation();
                setHint( false, new int[0] );
                loadingView.setVisibility( GONE );
                pauseIcon.setVisibility( GONE );
                eventListener.setAutoHide( true );
                break;
            case 2:
                playing = true;
                setHint(false, new int[0]);
                loadingView.setVisibility(GONE);
                pauseIcon.setImageResource( R.mipmap.ic_pause_new );
                pauseIcon.setVisibility( VISIBLE );
                eventListener.setAutoHide( true );
                break;
            // Shows the backward icon and keeps the bar up without auto-hide; the bar appears only
            // in full screen.
            case 6: {
                setHint( false, new int[0] );
                loadingView.setVisibility( GONE );
                pauseIcon.setImageResource(R.mipmap.ic_backward_new );
                pauseIcon.setVisibility( VISIBLE );
                eventListener.setAutoHide( false );
                eventListener.setVisibility( fullScreen ? VISIBLE : GONE );
            }
            break;
            // Like state 6 with the forward icon, but the bar is made visible regardless of
            // fullScreen.
            case 7:
                setHint( false, new int[0] );
                loadingView.setVisibility( GONE );
                pauseIcon.setImageResource( R.mipmap.ic_forward_new );
                pauseIcon.setVisibility( VISIBLE );
                eventListener.setAutoHide( false );
                eventListener.setVisibility( VISIBLE );
                break;
            // Changes only the hint and spinner; the icon, auto-hide and bar keep what the
            // previous state set.
            case 8:
                setHint( true, new int[] { R.string.loading }  );
                loadingView.setVisibility( GONE );
                break;
            // Clearing loadingNext makes the next state 0 show the loading hint rather than
            // next_epg.
            case 4:
                loadingNext = false;
                setHint( false, new int[0] );
                loadingView.setVisibility( GONE );
                eventListener.setAutoHide( false );
                eventListener.setVisibility( fullScreen ? VISIBLE : GONE );
                setAdVisible( false );
                pauseIcon.setVisibility( GONE );
                // Marks the bar prepared, undoing the false set by state 0.
                eventListener.setIsPrepared( true );
                break;
            // Uses hintText directly because setHint takes resource ids, not a string.
            case -3:
                if ( !TextUtils.isEmpty( jniErrorString ) ) {
                    hintText.setText( jniErrorString );
                    hintText.setVisibility( VISIBLE );
                } else {
                    hintText.setVisibility( GONE );
                }
                loadingView.setVisibility( GONE );
                setAdVisible( false );
                pauseIcon.setVisibility( GONE );
                eventListener.setAutoHide( false );
                break;
            case -2:
                setHint( true, new int[] { R.string.loading_bad_error}  );
                loadingView.setVisibility( GONE );
                setAdVisible( false );
                pauseIcon.setVisibility( GONE );
                eventListener.setAutoHide( false );
                break;
            case -1:
                setHint( true, new int[] { R.string.loading_error}  );
                loadingView.setVisibility( GONE );
                setAdVisible( false );
                pauseIcon.setVisibility( GONE );
                eventListener.setAutoHide( false );
                break;
            // Any other value shows the spinner like state 5 but leaves auto-hide and the bottom
            // bar untouched.
            default:
                setHint( false, new int[0] );
                loadingView.setVisibility( VISIBLE );
                setAdVisible( false );
                pauseIcon.setVisibility( GONE );
        }
    }

    public void setTotalTime(int time) {
        eventListener.setTotalTime( time );
    }

    /**
     * The bottom control bar found in the constructor; most setters here forward to it without a
     * null check.
     */
    public VodPlayBarBottomLayout eventListener;

    public BottomEventForwarder bottomEventListener = new BottomEventForwarder();

    /**
     * Uptime in milliseconds of the last applied net speed update; it starts at 0, so the first
     * broadcast after two seconds of uptime is applied.
     */
    private long lastNetSpeedTime = 0;
    final class NetSpeedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive( Context context, Intent intent ) {
            // Broadcasts with another action, an empty extra, or no bottom bar are ignored.
            if ( intent.getAction().equals( "actionnetchanged" ) ) {
                final String text = intent.getStringExtra( "keynetchanged" );
                if ( !TextUtils.isEmpty( text ) && eventListener != null ) {
                    // update the net speed text at most once every 2 seconds
                    if ( SystemClock.uptimeMillis() - lastNetSpeedTime >= 2000 ) {
                        eventListener.setNetSpeed( text );
                        lastNetSpeedTime = SystemClock.uptimeMillis();
                    }
                }
            }
        }
    }

    public BroadcastReceiver netChangeReceiver = new NetSpeedReceiver();

    /**
     * Maps bottom bar events onto PlayBarEventListener under different names: seek start goes to
     * onRewind, stop tracking to onSeekBarTouched, seek end to onProgressChanged, progress change
     * to onEpisodeSelected, episode selection to onPlayTypeSelected, and rewind or fast forward to
     * onSkip.
     */
    public final class BottomEventForwarder implements VodPlayBarBottomLayout.OnEventListener {

        BottomEventForwarder() {
        }

        @Override
        public void onSeekStart() {
            if ( listener != null ) {
                listener.onRewind();
            }
        }

        @Override
        public void onSeekStopTracking(SeekBar mSeekBar) {
            if ( listener != null ) {
                listener.onSeekBarTouched( mSeekBar );
            }
        }

        @Override
        public void onSeekEnd( int value ) {
            if ( listener != null ) {
                listener.onProgressChanged( value );
            }
        }

        @Override
        public void onRewind() {
            // The state is set before the callback, so the backward icon shows even when no
            // listener is set.
            setState( 6 );
            if ( listener != null ) {
                listener.onSkip();
            }
        }

        @Override
        public void onProgressChanged( int newIndex ) {
            if ( listener != null ) {
                listener.onEpisodeSelected( newIndex );
            }
        }

        @Override
        public void onFastForward() {
            // Same order as onRewind, with state 7 showing the forward icon.
            setState( 7 );
            if ( listener != null ) {
                listener.onSkip();
            }
        }

        @Override
        public void onEpisodeSelected(int mCurrentType) {
            if ( listener != null ) {
                listener.onPlayTypeSelected(mCurrentType);
            }
        }
    }

    /**
     * Implemented by the host. Calls arrive from BottomEventForwarder, from state 0 in full
     * screen, and from toggleBottomLayoutAndEpisodes.
     */
    public interface PlayBarEventListener {
        void onSkip();
        void onRewind();
        void onFastForward();
        void onProgressChanged( int progress );
        void onEpisodeSelected( int position );
        void onSeekBarTouched(SeekBar mSeekBar);
        void onPlayTypeSelected(int mPlayType);
    }
}
