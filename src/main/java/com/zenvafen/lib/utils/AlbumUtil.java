/*
 * Builds a GalleryFinal FunctionConfig whose only custom setting is the multi-select limit maxNum.
 */
package com.zenvafen.lib.utils;

import cn.finalteam.galleryfinal.FunctionConfig;

public class AlbumUtil {

    public static FunctionConfig getFunctionConfig(int maxNum) {

        return new FunctionConfig.Builder()
                .setMutiSelectMaxSize(maxNum)
                .build();
    }
}
