/*
 * Blocks the calling thread for delayNum whole seconds; for example, 3 sleeps 3000 milliseconds.
 */
package com.hw.hwarchitelib.comm;

/**
 * @ProjectName : HWArchiteLib
 * @Description : 通用工具箱
 */

public class commUtil {


    public static void delayTimeByMis(Integer delayNum){
        try {
            Thread.sleep(1000*delayNum);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
