/*
 * Declares an empty final class with no members.
 */
package com.baidu.vod;

public final class Manifest { 
}
