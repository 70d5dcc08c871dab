/*
 * Paged resource listing: total plus a list of ResourceInfo entries, along with the inherited
 * errno and action.
 */
package com.baidu.vod.io.model.filesystem;

import java.util.List;

public class ResourceResponse extends Response {
    public int total;

    public List<ResourceInfo> list;
}
