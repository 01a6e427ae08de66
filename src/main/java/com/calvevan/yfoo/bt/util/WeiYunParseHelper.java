package com.calvevan.yfoo.bt.util;

public class WeiYunParseHelper {

    public interface GetDownUrlListener {
    }

    public static class DownUrlData {
    }
}
