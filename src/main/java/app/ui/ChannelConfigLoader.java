package app.ui;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import cn.ze.player.player.Decode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Loads the per-channel decode settings from the asset "decode.json"
 * ({"channels":[{"name":..,"param":..}]}). Returns null when the asset is missing or unreadable.
 */
public class ChannelConfigLoader {

    public static Decode load(Context context) {
        try (InputStream in = context.getAssets().open("decode.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return JSON.parseObject(out.toString("UTF-8"), Decode.class);
        } catch (Exception e) {
            return null;
        }
    }
}
