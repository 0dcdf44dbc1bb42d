/*
 * Holds a list of Param channels; only this package can create an instance.
 */
package cn.ze.player.player;

import java.util.List;

public class Decode {
    private List<Param> channels;

    Decode() {
    }

    public List<Param> getChannels() {
        return this.channels;
    }

    public void setChannels(List<Param> channels2) {
        this.channels = channels2;
    }
}
