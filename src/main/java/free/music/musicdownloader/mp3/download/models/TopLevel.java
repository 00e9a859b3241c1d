/*
 * Simple XML model for the toplevel root returned by getSugestQuery; strict = false skips unknown
 * elements and attributes.
 */
package free.music.musicdownloader.mp3.download.models;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "toplevel",strict = false)
public class TopLevel {

    /**
     * With inline = true, repeated CompleteSuggestion elements sit directly under the root, with
     * no wrapper element.
     */
    @ElementList(inline = true)
    private List<CompleteSuggestion> completeSuggestions;

    public List<CompleteSuggestion> getCompleteSuggestions() {
        return completeSuggestions;
    }

    public void setCompleteSuggestions(ArrayList<CompleteSuggestion> completeSuggestions) {
        this.completeSuggestions = completeSuggestions;
    }
}
