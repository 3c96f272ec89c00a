// Stand-in for the device camera (no camera exists here): a screen opens it with a frame callback,
// and each frame put in with feed(bitmap), e.g. by a test, goes to the open camera's callback on
// the feeding thread. Frames fed while no camera is open wait, in order, for the next open().
package com.pelvilin.stubs.camera;

import android.graphics.Bitmap;

import java.util.ArrayDeque;
import java.util.Queue;

public class StandInCamera {
    private static final Queue<Bitmap> pending = new ArrayDeque<>();
    private static StandInCamera current;
    private final FrameCallback callback;

    private StandInCamera(FrameCallback callback) {
        this.callback = callback;
    }

    public static StandInCamera open(FrameCallback callback) {
        StandInCamera camera = new StandInCamera(callback);
        current = camera;
        while (current == camera && !pending.isEmpty()) {
            callback.onFrame(pending.poll());
        }
        return camera;
    }

    public static void feed(Bitmap frame) {
        if (current != null) {
            current.callback.onFrame(frame);
        } else {
            pending.add(frame);
        }
    }

    public void release() {
        if (current == this) current = null;
    }

    public interface FrameCallback {
        void onFrame(Bitmap frame);
    }
}
