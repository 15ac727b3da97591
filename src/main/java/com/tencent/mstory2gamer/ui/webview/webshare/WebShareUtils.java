/*
 * Keeps a fixed whitelist of page addresses and answers whether a given address is on it, ignoring
 * any query string or fragment. getInstance creates one shared instance on first use, and the
 * constructor fills the list once. contains cleans the input with stripQueryAndFragment and then
 * looks for an exact, case-sensitive string match in the list.
 */
package com.tencent.mstory2gamer.ui.webview.webshare;

import java.util.ArrayList;
import java.util.List;

public class WebShareUtils{
    private static WebShareUtils instance;
    /**
     * Entries are stored with no query or fragment, because contains removes those from the input
     * before it compares.
     */
    private List<String> urls = new ArrayList<>();

    public static WebShareUtils getInstance(){
        if(instance==null){
            instance = new WebShareUtils();
        }
        return instance;
    }

    public WebShareUtils(){
        //将网页地址加入白名单，以便支持web分享
        urls.add("http://web.example/cp/a20170824mintroduce/index.html");
        urls.add("http://web.example/cp/a20170823xszn/m.htm");
        urls.add("http://web.example/act/a20170821tsm/index.shtml");
        urls.add("http://web.example/webplat/info/news_version3/22354/22355/30645/30649/m18622/list_1.shtml");
        urls.add("http://web.example/cp/a21710aaa/index.shtml");
        urls.add("http://web.example/cp/a21710bbb/index.shtml");
        urls.add("http://web.example/cp/a21710ccc/index.shtml");
        urls.add("http://web.example/cp/a21710ddd/index.shtml");
        urls.add("http://web.example/cp/a20170525zjnc/index.shtml");
        urls.add("http://web.example/cp/a20170601diaoyu/index.shtml");
        urls.add("http://web.example/cp/a201700610aaa/index.shtml");
        urls.add("http://web.example/cp/a201700616ccc/index.shtml");
        urls.add("http://web.example/cp/a201700616ddd/index.shtml");
        urls.add("http://web.example/cp/a201700616eee/index.shtml");
        urls.add("http://web.example/cp/a20160621bbdkx/index.htm");
        urls.add("http://web.example/act/a20170522worldm/index.htm");
    }

    public boolean contains(String url){
        if(url==null){
            return false;
        }
        return urls.contains(stripQueryAndFragment(url));
    }

    /**
     * Cuts at whichever of '?' or '#' comes first. For "page#top?x=1", '?' is at 9 and '#' at 4,
     * so end becomes 4 and "page" is returned. With neither character, the whole string comes
     * back.
     */
    private static String stripQueryAndFragment(String url){
        int end = url.length();
        int query = url.indexOf('?');
        if(query>=0){
            end = query;
        }
        int fragment = url.indexOf('#');
        if(fragment>=0 && fragment<end){
            end = fragment;
        }
        return url.substring(0, end);
    }

    /**
     * Returns the backing list itself, so anything a caller adds or removes changes what contains
     * accepts.
     */
    public List<String> getUrls(){
        return urls;
    }
}
