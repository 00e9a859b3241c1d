/*
 * Callback for an Item that tells clicks on the item apart from clicks on its icon.
 */
package free.music.musicdownloader.mp3.download.inters;

import android.view.View;

import free.music.musicdownloader.mp3.download.models.Item;

public interface IOnItemLicked {
    public void OnClicked(View v, Item item);
    public void OnIconClicked(View v, Item item);
}
