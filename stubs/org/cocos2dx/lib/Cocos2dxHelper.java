// Stand-in for the Cocos2d-x engine, not the engine: there is no GL thread here (see README).
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    /** Runs the task at once, on the calling thread. */
    public static void runOnGLThread(Runnable task) {
        // The engine queues the task for its GL thread instead.
        task.run();
    }
}
