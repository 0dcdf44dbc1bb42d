package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CodecTest {

    @Test
    public void encodedDataDecodesBackAndHidesTheText() {
        String json = "[{\"sn\":\"ABC\",\"name\":\"Ação\"}]";
        String wire = Codec.encode(json);
        assertNotEquals(json, wire);
        assertEquals(json, Codec.decode(wire));
    }
}
