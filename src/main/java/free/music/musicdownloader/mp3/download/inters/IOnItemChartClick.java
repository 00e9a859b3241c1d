/*
 * Callback with four no-argument methods, one for each chart choice.
 */
package free.music.musicdownloader.mp3.download.inters;

public interface IOnItemChartClick {
    void onTopChartClick();
    void onTopHitClick();
    void onTopEditorChoiceClick();
    void onMostPopularClick();
}
