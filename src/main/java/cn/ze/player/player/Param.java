package cn.ze.player.player;

/**
 * One entry of the decode config: a channel name and the ijk "pre_decode_param" value used for
 * it ("offline" means none).
 */
public class Param {
    private String name;
    private String param;

    public String getName() {
        return name;
    }

    public String getParam() {
        return param;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
