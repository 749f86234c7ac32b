/*
 * Drives BleManager against a FakeClock. Each test starts from a link that has reached state 200,
 * then checks one of four things: command retries and the final failure, how a status reply split
 * over several frames is joined, a command queued while the link is still being set up, and the
 * reset after Bluetooth is switched off. The connection listener logs every state into states. The
 * single ResultCallback stores its outcome in result. The tests poll both through Phone.runUntil.
 */
package com.syveria.childclock.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import com.syveria.childclock.ble.callback.ResultCallback;
import com.syveria.childclock.ble.model.DeviceModel;
import com.syveria.childclock.clock.FakeClock;
import com.syveria.childclock.clock.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The BLE path on a link to the stand-in clock that BleManager made ready (state 200). */
@RunWith(RobolectricTestRunner.class)
public class BleManagerTest {
    /**
     * Every state the connection listener reports, in order. A copy-on-write list lets the test
     * read it while the listener appends without a ConcurrentModificationException.
     */
    private final List<Integer> states = new CopyOnWriteArrayList<>();
    /**
     * One-element holder the anonymous callback can write to. It holds a DeviceModel on success,
     * the boxed Integer error code on failure, and null while the command is still pending.
     */
    private final Object[] result = new Object[1];
    private final ResultCallback<DeviceModel> callback = new ResultCallback<DeviceModel>() {
        @Override
        public void onSuccess(DeviceModel model) {
            result[0] = model;
        }

        @Override
        public void onError(int code, String message) {
            result[0] = code;
        }
    };
    private FakeClock clock;
    private BleManager ble;

    @Before
    public void connect() throws Exception {
        Phone.setUp(true);
        clock = new FakeClock("Clock", "C0:FF:EE:00:00:01");
        clock.volume = 3;
        ble = BleManager.getInstance();
        ble.init(RuntimeEnvironment.getApplication(), null);
        ble.setConnectionListener((mac, state) -> states.add(state));
        assertTrue(ble.connect(clock.mac));
        // Waits up to five seconds for state 200, so every test begins on a ready link.
        Phone.runUntil(() -> states.contains(200), 5000);
    }

    @Test
    public void unansweredCommandIsSentThreeTimesThreeSecondsApartThenFailsWith500AndDropsTheLink() throws Exception {
        // With replies switched off the volume command is never answered. The 11 s wait leaves
        // room for sends about three seconds apart plus the wait after the third.
        clock.answersCommands = false;
        int before = clock.received.size();
        ble.sendVolume(9, callback);
        Phone.runUntil(() -> result[0] != null, 11000);
        assertEquals(500, result[0]);
        assertEquals(before + 3, clock.received.size());
        // Each resend must carry exactly the bytes of the first send, and each gap between
        // arrivals must fall between 2900 and 3500 ms.
        for (int i = before + 1; i < before + 3; i++) {
            assertArrayEquals(clock.received.get(before), clock.received.get(i));
            long gap = clock.receivedAt.get(i) - clock.receivedAt.get(i - 1);
            assertTrue("gap " + gap, gap >= 2900 && gap < 3500);
        }
        // After the 500 failure the link drops and the last reported state turns 0. The clock's
        // volume stays 3 because it never applied the command.
        Phone.runUntil(() -> states.get(states.size() - 1) == 0, 1000);
        assertFalse(ble.isConnected());
        assertEquals(3, clock.volume);
    }

    @Test
    public void statusFramesJoinInIndexOrderDuplicatesAndBadPayloadsAreDropped() throws Exception {
        // The slices below show the layout: 17 bytes go in frame 0, 19 in frame 1, and the 4-byte
        // tail, bytes 36 to 39, in frame 2.
        BleManager.ByteCache cache = new BleManager.ByteCache(40, 17, 19);
        byte[] payload = new byte[40];
        for (int i = 0; i < payload.length; i++) {
            payload[i] = (byte) i;
        }
        cache.put(0, Arrays.copyOfRange(payload, 0, 17));
        cache.put(2, Arrays.copyOfRange(payload, 36, 40));
        // A second frame 2 filled with zeros is ignored. The joined bytes still equal the payload,
        // so the first copy of an index is kept.
        cache.put(2, new byte[4]);
        // Frames 0 and 2 alone are not complete. Frame 1, arriving last, still lands between them
        // in the joined array.
        assertFalse(cache.isComplete());
        cache.put(1, Arrays.copyOfRange(payload, 17, 36));
        assertArrayEquals(payload, cache.bytes);

        // With replies off, only the frames the test pushes can answer sendVolume(7).
        clock.answersCommands = false;
        ble.sendVolume(7, callback);
        // Two replies must be dropped without completing the command: a status cut to 12 bytes and
        // sent as one frame, and a full status whose first byte is set to 0x09.
        clock.notifyApp(FakeClock.frames(1, Arrays.copyOf(clock.status(), 12)).get(0));
        byte[] wrongType = clock.status();
        wrongType[0] = 0x09;
        for (byte[] frame : FakeClock.frames(1, wrongType)) {
            clock.notifyApp(frame);
        }
        clock.volume = 7;
        List<byte[]> frames = FakeClock.frames(1, Arrays.copyOf(clock.status(), 40));
        // The good reply arrives as frames 0, 2, 2, 1. The duplicate is dropped and the
        // out-of-order frame still completes the reply within 2 s, before a 3 s resend.
        for (int i : new int[]{0, 2, 2, 1}) {
            clock.notifyApp(frames.get(i));
        }
        Phone.runUntil(() -> result[0] != null, 2000);
        assertEquals(7, ((DeviceModel) result[0]).volume);
        // A completed command leaves no packet pending.
        assertNull(ble.currentPacket);
    }

    @Test
    public void aCommandQueuedBeforeTheTimeSettingIsAnsweredStillLetsTheLinkBecomeReady() throws Exception {
        // Drops the link and waits for state 0, so the next connect starts from a disconnected
        // link.
        clock.drop();
        Phone.runUntil(() -> states.get(states.size() - 1) == 0, 2000);
        states.clear();
        clock.answersCommands = false;
        int sent = clock.received.size();
        assertTrue(ble.connect(clock.mac));
        // Waits until state 3 is reported and the clock has received a new write during setup,
        // which it leaves unanswered.
        Phone.runUntil(() -> states.contains(3) && clock.received.size() > sent, 5000);
        // The volume command is issued while that setup write is still unanswered. After replies
        // are turned on and one status is pushed, the result must report volume 9 and the link
        // must still report 200.
        ble.sendVolume(9, callback);
        clock.answersCommands = true;
        for (byte[] frame : FakeClock.frames(1, clock.status())) {
            clock.notifyApp(frame);
        }
        Phone.runUntil(() -> result[0] != null, 5000);
        assertEquals(9, ((DeviceModel) result[0]).volume);
        assertTrue(states.contains(200));
    }

    @Test
    public void bluetoothOffResetsTheLinkOneSecondLater() {
        // Bluetooth off does not drop the link at once. At 900 ms the link is still connected; by
        // 1100 ms it is gone and state 0 has been reported.
        Phone.bluetooth(false);
        shadowMainLooper().idleFor(Duration.ofMillis(900));
        assertTrue(ble.isConnected());
        shadowMainLooper().idleFor(Duration.ofMillis(200));
        assertFalse(ble.isConnected());
        assertEquals(0, (int) states.get(states.size() - 1));
    }
}
