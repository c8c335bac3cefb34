/*
 * Contract for turning an image URI into a file name string.
 */
package com.zenvafen.lib.utils;

public interface FileNameGenerator
{
    String generate(String imageURI);
}
