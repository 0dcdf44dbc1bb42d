package app.ui;

import com.beldavik.brasiltv.model.bean.EpgResultData;
import com.beldavik.brasiltv.model.bean.Programe;

/**
 * The one event the live player screen subscribes to. Its child screens (channel list, search,
 * EPG page, reservations, info bar) post it with one field set; LivePlayFragment acts on the
 * first set field.
 */
public class PlayEvent {
    /** Any key or scroll in a child screen: restart the menu's auto-hide timer. */
    public boolean touchActive;
    /** The channel focused in the channel list (RIGHT). */
    public Programe focusedProgramme;
    /** Play the channel with this sid. */
    public String searchChannelCode;
    /** Play this catch-up entry. */
    public EpgResultData playbackEpg;
    /** Expand the menu's tab column (LEFT at a page's edge). */
    public boolean expand;
    /** Store this child-lock password. */
    public String newPassword;
    /** The EPG page was left. */
    public boolean epgClosed;
    /** A key on the info bar: restart its 10 s hide timer. */
    public boolean inforBarTimeout;
    /** Recall the previous channel. */
    public boolean recall;
    /** Open the lock-time panel for this channel. */
    public Programe lockProgramme;
    /** Aspect ratio chosen in the info bar, 10 to 13. */
    public int ratioMode;
    /** Open the feedback dialog. */
    public boolean feedback;
    /** Play this channel (HD variant chosen in the info bar). */
    public Programe playProgramme;
}
