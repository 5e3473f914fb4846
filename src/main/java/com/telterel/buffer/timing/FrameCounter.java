/*
 * Exposes a static frame count shared by the whole process.
 */
package com.telterel.buffer.timing;

public class FrameCounter {

    private static int frameCount = 0;
    public static int getFrameCount(){
        return frameCount;
    }
}
