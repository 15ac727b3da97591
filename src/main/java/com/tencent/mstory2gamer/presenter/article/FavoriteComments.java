/*
 * Keeps, per user, the comments that user has liked on each article, in one JSON file under the
 * SDK's hidden directory. A caller loads an instance with read, checks or records likes through
 * the static isFavorite and addFavorite, and saves it back with write. isFavorite and addFavorite
 * work on the instance's map, keyed by article id and uin. Changes stay in memory until write is
 * called. read never returns null: it gives an empty instance when the file is missing or cannot
 * be parsed.
 */
package com.tencent.mstory2gamer.presenter.article;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.sdk.base.config.SDKConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 主要用来保存用户的点赞信息 每个用户单独保存 Article-comment
 */

public final class FavoriteComments implements Serializable {

    private static final String TAG = "FavoriteComments";

    /**
     * The path is fixed, so all users share one file and are told apart only by the uin inside
     * each Key.
     */
    private static String path = SDKConfig.SystemConstants.HIDE_FILE + "/favorite.json";

    static {
        // Creates only the parent directories. The file itself first appears on the first
        // non-empty write.
        if (!new File(path).exists()) {
            new File(path).getParentFile().mkdirs();
        }
    }
    /**
     * Complex map key serialization is needed because the map's keys are Key objects. With it,
     * Gson writes the map as an array of key and value pairs instead of using Key.toString, which
     * Key does not override.
     */
    private static Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();

    private HashMap<Key, Set<String>> map = new HashMap<>();

    public static void addFavorite(FavoriteComments favoriteComments, String uin, String articleId, String commentId) {
        HashMap<Key, Set<String>> map = favoriteComments.getMap();
        // A fresh Key finds the stored entry because Key compares by value through equals and
        // hashCode.
        Set<String> commentIds = map.get(new Key(articleId, uin));
        if (commentIds == null) {
            commentIds = new HashSet<>();
        }
        //add
        commentIds.add(commentId);
        // Putting the set back stores a newly created set. For an existing set it rewrites the
        // same entry. A comment id that is already present changes nothing.
        map.put(new Key(articleId, uin), commentIds);
        favoriteComments.setMap(map);
    }

    public static boolean isFavorite(FavoriteComments favoriteComments, String uin, String articleId, String commentId) {
        HashMap<Key, Set<String>> map = favoriteComments.getMap();
        Set<String> commentIds = map.get(new Key(articleId, uin));
        if (commentIds != null) {
            return commentIds.contains(commentId);
        }
        // No entry for this article and user means nothing has been liked yet.
        return false;
    }

    public static FavoriteComments read() {
        FavoriteComments favoriteComments = new FavoriteComments();
        //read json
        BufferedReader bufferedReader = null;
        // Lines are joined without separators. This suits JSON, where line breaks between tokens
        // carry no meaning.
        StringBuffer content = new StringBuffer();
        try {
            bufferedReader = new BufferedReader(new FileReader(path));
            String temp;
            while ((temp = bufferedReader.readLine()) != null) {
                content.append(temp);
            }
            //json2obj
            FavoriteComments parsed = gson.fromJson(content.toString(), FavoriteComments.class);
            if (parsed != null) {
                // Gson returns null for empty input such as an empty file, and the fresh empty
                // instance is kept in that case.
                favoriteComments = parsed;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return favoriteComments;
    }

    public static void write(FavoriteComments favoriteComments) {
        // A null or empty map is never written, so the file keeps its previous contents in that
        // case.
        if (favoriteComments == null || favoriteComments.getMap() == null
                || favoriteComments.getMap().size() == 0) {
            return;
        }
        FileOutputStream fos = null;
        PrintWriter pw = null;
        try {
            // Opening the stream truncates the file, so the whole map is rewritten on each call.
            fos = new FileOutputStream(path);
            pw = new PrintWriter(fos);
            String json = gson.toJson(favoriteComments);
            pw.write(json);
            pw.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            //关闭流
            if (pw != null) {
                pw.close();
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public HashMap<Key, Set<String>> getMap() {
        return map;
    }

    public void setMap(HashMap<Key, Set<String>> map) {
        this.map = map;
    }

    /**
     * Map key that pairs an article id with a user's uin. equals and hashCode both use the two
     * fields and handle null, so two Keys holding equal strings find the same entry. The
     * no-argument constructor is available for Gson when it rebuilds Keys from the file.
     */
    public static class Key {
        private String article;
        private String uin;

        public Key() {
        }

        public Key(String article, String uin) {
            this.article = article;
            this.uin = uin;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Key key = (Key) o;

            if (uin != null ? !uin.equals(key.uin) : key.uin != null) return false;
            return !(article != null ? !article.equals(key.article) : key.article != null);

        }

        public String getArticle() {
            return article;
        }

        public String getUin() {
            return uin;
        }

        @Override
        public int hashCode() {
            // Combines uin and then article with the usual factor of 31, over the same fields that
            // equals compares.
            int result = uin != null ? uin.hashCode() : 0;
            result = 31 * result + (article != null ? article.hashCode() : 0);
            return result;
        }

        public void setArticle(String article) {
            this.article = article;
        }

        public void setUin(String uin) {
            this.uin = uin;
        }
    }
}
