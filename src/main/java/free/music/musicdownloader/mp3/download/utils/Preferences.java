/*
 * Stores five user lists as Gson JSON arrays in one private SharedPreferences file: recently
 * played items, playlists, custom playlists, favourite artists and favourite charts. Each list
 * sits under its own key. Every get method reads its key into a new mutable ArrayList. Every save
 * method serializes a whole list and overwrites its key. The add and remove methods chain these as
 * load, change in memory, then save, so an edit to a returned list is kept only if the matching
 * save runs afterwards.
 */
package free.music.musicdownloader.mp3.download.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

import free.music.musicdownloader.mp3.download.models.Artist;
import free.music.musicdownloader.mp3.download.models.Charts;
import free.music.musicdownloader.mp3.download.models.Item;
import free.music.musicdownloader.mp3.download.models.Playlist;
import free.music.musicdownloader.mp3.download.models.createplaylist.ItemPlayList;
import free.music.musicdownloader.mp3.download.models.createplaylist.PlayList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Has no fields, so any instance behaves the same, and every call opens the preferences file
 * again.
 */
public class Preferences {
    /**
     * Name of the preferences file that holds all five keys below.
     */
    public static final String PREFS_NAME = "TRAP_MUSIC";
    /**
     * Despite its name, this key holds the list that saveRecently writes and getRecentlys reads.
     */
    public static final String FAVORITES = "favorite";
    private static final String PLAYLIST = "playlist";
    private static final String PLAYLIST_CUSTOM = "playlist_custom";
    private static final String FAVORITES_ARTIST = "FAVORITES_ARTIST";
    private static final String FAVORITES_PLAYLIST = "FAVORITES_PLAYLIST";

    /**
     * Replaces the whole stored recent list with the given one. commit() blocks until the write
     * finishes, and its boolean result is discarded.
     */
    public void saveRecently(Context context, List<ItemPlayList> favorite) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();

        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorite);

        editor.putString(FAVORITES, jsonFavorites);

        editor.commit();
    }

    /**
     * Appends an item to the end of the recent list unless its video id is already stored, then
     * writes the list back. Example: with stored ids [a, b], adding b saves [a, b] unchanged, and
     * adding c saves [a, b, c]. The oldest entry stays first.
     */
    public void addRecently(Context context, ItemPlayList favorite) {
        List<ItemPlayList> favorites = getRecentlys(context);
        // getRecentlys returns null before the first save, so an empty list starts the history.
        if (favorites == null)
            favorites = new ArrayList<ItemPlayList>();
        if (favorites.size() > 0) {
            boolean isPlayed = false;
            for (int i = 0; i < favorites.size(); i++) {
                // The new item's video id must be non-null, because equals is called on it.
                if (favorite.getVideoId().equals(favorites.get(i).getVideoId())) {
                    isPlayed = true;
                }
            }
            if (!isPlayed) {
                favorites.add(favorite);
            }
        } else {
            favorites.add(favorite);
        }
        Log.e("addRecently: ", favorites.size() + "");
        saveRecently(context, favorites);
    }

    /**
     * Removes the stored entries whose video id matches the item's nested id. If nothing was ever
     * stored, it returns without writing.
     */
    public void removeRecently(Context context, Item favorite) {
        ArrayList<ItemPlayList> favorites = getRecentlys(context);
        if (favorites != null) {
            for (int i = 0; i < favorites.size(); i++) {
                if (favorite.getId().getVideoId().equals(favorites.get(i).getVideoId())) {
                    favorites.remove(i);
                }
            }
            saveRecently(context, favorites);
        }
    }

    /**
     * Removes stored playlists whose name equals the given playlist's name, then saves the
     * remaining list.
     */
    public void removePlayList(Context context, Playlist favorite) {
        ArrayList<Playlist> favorites = getPlayList(context);
        if (favorites != null) {
            for (int i = 0; i < favorites.size(); i++) {
                if (favorite.getName().equals(favorites.get(i).getName())) {
                    favorites.remove(i);
                }
            }
            savePlayList(context, favorites);
        }
    }

    /**
     * Returns null when the key was never written, so callers must check for null before using the
     * list.
     */
    public ArrayList<ItemPlayList> getRecentlys(Context context) {
        SharedPreferences settings;
        List<ItemPlayList> favorites;

        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        if (settings.contains(FAVORITES)) {
            String jsonFavorites = settings.getString(FAVORITES, null);
            Gson gson = new Gson();
            ItemPlayList[] favoriteItems = gson.fromJson(jsonFavorites, ItemPlayList[].class);
            favorites = Arrays.asList(favoriteItems);
            // Arrays.asList gives a fixed-size list, and add or remove on it would throw
            // UnsupportedOperationException. The copy lets callers such as addRecently change the
            // result.
            favorites = new ArrayList<ItemPlayList>(favorites);
        } else
            return null;

        return (ArrayList<ItemPlayList>) favorites;
    }

    //play list
    public ArrayList<Playlist> getPlayList(Context context) {
        SharedPreferences settings;
        // Starts empty, so a missing key yields an empty list rather than null.
        List<Playlist> favorites = new ArrayList<>();

        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        if (settings.contains(PLAYLIST)) {
            String jsonFavorites = settings.getString(PLAYLIST, null);
            Gson gson = new Gson();
            Playlist[] favoriteItems = gson.fromJson(jsonFavorites, Playlist[].class);
            favorites = Arrays.asList(favoriteItems);
            favorites = new ArrayList<>(favorites);
        }

        return (ArrayList<Playlist>) favorites;
    }

    /**
     * Merges by name. If a stored playlist has the same name, the new playlist's items are
     * appended to it. Otherwise the new playlist is added at the end. Example: stored "Mix" with 2
     * items plus a new "Mix" with 3 items saves one "Mix" with 5 items. The stored playlist's item
     * list must be non-null, because addAll is called on it directly.
     */
    public void addPlayList(Context context, Playlist favorite) {
        List<Playlist> favorites = getPlayList(context);
        if (favorites == null)
            favorites = new ArrayList<>();
        if (favorites.size() > 0) {

            boolean isInserted = false;
            int index = 0;
            for (int i = 0; i < favorites.size(); i++) {
                if (favorite.getName().equals(favorites.get(i).getName())) {
                    isInserted = true;
                    // If several stored playlists share the name, index ends on the last one, and
                    // only that one is merged.
                    index = i;
                }
            }

            if (isInserted) {
                List<Item> itemList = favorites.get(index).getItem();
                itemList.addAll(favorite.getItem());
                Playlist playlist = favorites.get(index);
                playlist.setItem(itemList);
                favorites.set(index, playlist);
            } else {
                favorites.add(favorite);
            }
        } else {
            favorites.add(favorite);
        }
        savePlayList(context, favorites);
    }

    /**
     * Overwrites the whole PLAYLIST entry with the given list.
     */
    public void savePlayList(Context context, List<Playlist> favorite) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();

        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorite);

        editor.putString(PLAYLIST, jsonFavorites);

        editor.commit();
    }

    /**
     * Works like addPlayList for the custom PlayList type. The difference is that a stored
     * playlist with a null item list gets a new empty list before the merge.
     */
    public void createPlayList(Context context, PlayList favorite) {
        List<PlayList> favorites = getPlayListCustom(context);
        if (favorites == null)
            favorites = new ArrayList<>();
        if (favorites.size() > 0) {

            boolean isInserted = false;
            int index = 0;
            for (int i = 0; i < favorites.size(); i++) {
                if (favorite.getName().equals(favorites.get(i).getName())) {
                    isInserted = true;
                    index = i;
                }
            }

            if (isInserted) {
                List<ItemPlayList> itemList = favorites.get(index).getItemPlayLists();

                if (itemList == null) {
                    itemList = new ArrayList<>();
                }

                // The incoming playlist's item list must be non-null, because addAll reads from
                // it.
                itemList.addAll(favorite.getItemPlayLists());

                PlayList palylist = favorites.get(index);
                palylist.setItemPlayLists(itemList);
                favorites.set(index, palylist);
            } else {
                favorites.add(favorite);
            }
        } else {
            favorites.add(favorite);
        }
        savePlayListCustom(context, favorites);
    }

    /**
     * Returns an empty list, not null, when no custom playlists are stored.
     */
    public ArrayList<PlayList> getPlayListCustom(Context context) {
        SharedPreferences settings;
        List<PlayList> favorites = new ArrayList<>();

        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        if (settings.contains(PLAYLIST_CUSTOM)) {
            String jsonFavorites = settings.getString(PLAYLIST_CUSTOM, null);
            Gson gson = new Gson();
            PlayList[] favoriteItems = gson.fromJson(jsonFavorites, PlayList[].class);
            favorites = Arrays.asList(favoriteItems);
            favorites = new ArrayList<>(favorites);
        }

        return (ArrayList<PlayList>) favorites;
    }

    /**
     * Overwrites the whole PLAYLIST_CUSTOM entry with the given list.
     */
    public void savePlayListCustom(Context context, List<PlayList> favorite) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();

        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorite);

        editor.putString(PLAYLIST_CUSTOM, jsonFavorites);

        editor.commit();
    }

    /**
     * Adds an artist only if no stored artist has an equal name, so names act as the unique key.
     * The given artist's name must be non-null.
     */
    public void addFavoriteArtist(Context context, Artist favorite) {
        List<Artist> favorites = getFavoriteArtist(context);
        if (favorites == null)
            favorites = new ArrayList<Artist>();
        if (favorites.size() > 0) {
            boolean isPlayed = false;
            for (int i = 0; i < favorites.size(); i++) {
                if (favorite.getName().equals(favorites.get(i).getName())) {
                    isPlayed = true;
                }
            }
            if (!isPlayed) {
                favorites.add(favorite);
            }
        } else {
            favorites.add(favorite);
        }
        saveFavoriteArtist(context, favorites);
    }

    /**
     * Overwrites the whole FAVORITES_ARTIST entry with the given list.
     */
    public void saveFavoriteArtist(Context context, List<Artist> favorite) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();

        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorite);

        editor.putString(FAVORITES_ARTIST, jsonFavorites);

        editor.commit();
    }

    /**
     * Returns null when no favourite artist was ever saved.
     */
    public ArrayList<Artist> getFavoriteArtist(Context context) {
        SharedPreferences settings;
        List<Artist> favorites;

        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        if (settings.contains(FAVORITES_ARTIST)) {
            String jsonFavorites = settings.getString(FAVORITES_ARTIST, null);
            Gson gson = new Gson();
            Artist[] favoriteItems = gson.fromJson(jsonFavorites, Artist[].class);
            favorites = Arrays.asList(favoriteItems);
            favorites = new ArrayList<Artist>(favorites);
        } else
            return null;

        return (ArrayList<Artist>) favorites;
    }

    /**
     * Adds a chart only if no stored chart has an equal title, so titles act as the unique key.
     * Duplicates are dropped silently.
     */
    public void addFavoritePlayList(Context context, Charts favorite) {
        List<Charts> favorites = getFavoritePlayList(context);
        if (favorites == null)
            favorites = new ArrayList<Charts>();
        if (favorites.size() > 0) {
            boolean isPlayed = false;
            for (int i = 0; i < favorites.size(); i++) {
                if (favorite.getTitle().equals(favorites.get(i).getTitle())) {
                    isPlayed = true;
                }
            }
            if (!isPlayed) {
                favorites.add(favorite);
            }
        } else {
            favorites.add(favorite);
        }
        saveFavoritePlayList(context, favorites);
    }

    /**
     * Overwrites the whole FAVORITES_PLAYLIST entry with the given list.
     */
    public void saveFavoritePlayList(Context context, List<Charts> favorite) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();

        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorite);

        editor.putString(FAVORITES_PLAYLIST, jsonFavorites);

        editor.commit();
    }

    /**
     * Returns null when the key is missing. Otherwise it returns a mutable copy of the stored
     * charts.
     */
    public ArrayList<Charts> getFavoritePlayList(Context context) {
        SharedPreferences settings;
        List<Charts> favorites;

        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        if (settings.contains(FAVORITES_PLAYLIST)) {
            String jsonFavorites = settings.getString(FAVORITES_PLAYLIST, null);
            Gson gson = new Gson();
            Charts[] favoriteItems = gson.fromJson(jsonFavorites, Charts[].class);
            favorites = Arrays.asList(favoriteItems);
            favorites = new ArrayList<Charts>(favorites);
        } else
            return null;

        return (ArrayList<Charts>) favorites;
    }
}
