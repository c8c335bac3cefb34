package com.zenvafen.lib.data;

/**
 * The image part an ImageItemHeader carries. Nothing reads its content yet, so it holds none.
 */
public class ImageItemPart {

}
