/*
 * Mutable holder of one channel's display state: names, favorite and lock flags, surrounding
 * programs, EPG data, play and loading flags, and list position.
 */
package app.ui;

import com.beldavik.brasiltv.model.bean.EpgResultData;
import com.beldavik.brasiltv.model.bean.Programe;

public final class ChannelState {
    public String channelName;
    public String categoryName;
    public boolean isFavorite;
    public boolean isLocked;
    public boolean hasPlayback;
    public boolean hasEpg;
    public Programe currentProgram;
    public Programe nextProgram;
    public Programe previousProgram;
    public EpgResultData epgData;
    public boolean isPlaying;
    public boolean isLoading;
    public int position;
}
